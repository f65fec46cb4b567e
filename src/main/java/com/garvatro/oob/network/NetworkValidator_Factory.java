/*
 * Builds a NetworkValidator from a Context taken from a Provider. get asks the provider for the
 * context on every call, so each call builds a new validator unless the factory is wrapped in a
 * caching provider, as OOBNetworkComponent does with DoubleCheck.
 */
package com.garvatro.oob.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkValidator_Factory implements Factory<NetworkValidator> {
    private final Provider<Context> contextProvider;

    public NetworkValidator_Factory(Provider<Context> contextProvider2) {
        this.contextProvider = contextProvider2;
    }

    @Override
    public NetworkValidator get() {
        return newInstance((Context) this.contextProvider.get());
    }

    public static NetworkValidator_Factory create(Provider<Context> contextProvider2) {
        return new NetworkValidator_Factory(contextProvider2);
    }

    public static NetworkValidator newInstance(Context context) {
        return new NetworkValidator(context);
    }
}
