/*
 * Holds two lazy values: a per-instance public key loaded on the first getValue(), and one
 * class-wide value from RsaKeyFactoryProvider.
 */
package com.garvatro.cardnetwork;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class KeyHolder {
    public final Lazy publicKey$delegate;
    public static final Lazy sharedLazy$delegate = LazyKt.lazy(RsaKeyFactoryProvider.INSTANCE);

    public KeyHolder() {
        this.publicKey$delegate = LazyKt.lazy(X509PublicKeyLoader.INSTANCE);
    }
}
