/*
 * Dagger factory that builds a new RsaEncryptor on every get(), each with a new KeyHolder taken
 * from the shared KeyHolderFactory.
 */
package com.garvatro.cardnetwork;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RsaEncryptorFactory implements Factory<RsaEncryptor> {
    public final Provider<KeyHolder> keyHolderProvider = KeyHolderFactories.keyHolderFactory;

    @Override
    public RsaEncryptor get() {
        return new RsaEncryptor(this.keyHolderProvider.get());
    }
}
