/*
 * Dagger factory that turns an OkHttpClient from its provider into the OOBNetworkApi by delegating
 * to NetworkModule.networkApi on each get().
 */
package com.garvatro.oob.di;

import com.garvatro.oob.network.api.OOBNetworkApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_NetworkApiFactory implements Factory<OOBNetworkApi> {
    private final NetworkModule module;

    private final Provider<OkHttpClient> clientProvider;

    public NetworkModule_NetworkApiFactory(NetworkModule module,
                                           Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    @Override
    public OOBNetworkApi get() {
        // The client is resolved on every call, so whether APIs share one client depends on the
        // provider passed in.
        return networkApi(module, clientProvider.get());
    }

    public static NetworkModule_NetworkApiFactory create(NetworkModule module,
                                                         Provider<OkHttpClient> clientProvider) {
        return new NetworkModule_NetworkApiFactory(module, clientProvider);
    }

    public static OOBNetworkApi networkApi(NetworkModule instance, OkHttpClient client) {
        // A null API from the module throws NullPointerException here instead of reaching
        // consumers.
        return Preconditions.checkNotNullFromProvides(instance.networkApi(client));
    }
}
