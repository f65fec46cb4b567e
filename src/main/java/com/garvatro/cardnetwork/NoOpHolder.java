/*
 * Empty final class with no fields or methods.
 */
package com.garvatro.cardnetwork;

public final class NoOpHolder {
}
