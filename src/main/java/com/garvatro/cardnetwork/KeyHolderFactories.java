/*
 * Keeps one shared KeyHolderFactory that other factories use as their KeyHolder provider.
 */
package com.garvatro.cardnetwork;

public abstract class KeyHolderFactories {
    public static final KeyHolderFactory keyHolderFactory = new KeyHolderFactory();
}
