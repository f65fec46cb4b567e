package com.garvatro.cardnetwork;

import dagger.internal.Factory;

/**
 * Hands out the JwtUtils object.
 */
public final class ParserFactory implements Factory<JwtUtils> {
    @Override
    public JwtUtils get() {
        return JwtUtils.INSTANCE;
    }
}
