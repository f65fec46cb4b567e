/*
 * Dagger factory that returns a new KeyHolder on every get(), with no caching.
 */
package com.garvatro.cardnetwork;

import dagger.internal.Factory;

public final class KeyHolderFactory implements Factory<KeyHolder> {
    @Override
    public KeyHolder get() {
        return new KeyHolder();
    }
}
