/*
 * Dagger factory that builds a new OOBNetworkRepositoryImpl around an OOBNetworkApi pulled from
 * its provider on each get(). Together with the repository binding factory, it forms the step from
 * API to repository interface.
 */
package com.garvatro.oob.di;

import com.garvatro.oob.network.api.OOBNetworkApi;
import com.garvatro.oob.network.repository.OOBNetworkRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_NetworkRepositoryImplFactory implements Factory<OOBNetworkRepositoryImpl> {
    private final NetworkModule module;

    private final Provider<OOBNetworkApi> apiProvider;

    public NetworkModule_NetworkRepositoryImplFactory(NetworkModule module,
                                                      Provider<OOBNetworkApi> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    @Override
    public OOBNetworkRepositoryImpl get() {
        // The API is resolved each time get() runs, so a caching API provider gives all
        // repositories one shared API, while a non-caching one gives each repository its own.
        return networkRepositoryImpl(module, apiProvider.get());
    }

    public static NetworkModule_NetworkRepositoryImplFactory create(NetworkModule module,
                                                                    Provider<OOBNetworkApi> apiProvider) {
        return new NetworkModule_NetworkRepositoryImplFactory(module, apiProvider);
    }

    public static OOBNetworkRepositoryImpl networkRepositoryImpl(NetworkModule instance,
                                                                 OOBNetworkApi api) {
        // The null check cannot trigger on a freshly constructed repository.
        return Preconditions.checkNotNullFromProvides(new OOBNetworkRepositoryImpl(api));
    }
}
