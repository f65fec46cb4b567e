package com.garvatro.cardnetwork;

import dagger.internal.Factory;

/**
 * Builds a new JwtUtils on every get(), with no caching.
 */
public final class ParserFactory implements Factory<JwtUtils> {
    @Override
    public JwtUtils get() {
        return new JwtUtils();
    }
}
