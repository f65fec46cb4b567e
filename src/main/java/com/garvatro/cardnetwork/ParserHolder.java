/*
 * Keeps one shared ParserFactory, whose get() returns the JwtUtils singleton.
 */
package com.garvatro.cardnetwork;

public abstract class ParserHolder {
    public static final ParserFactory parserFactory = new ParserFactory();
}
