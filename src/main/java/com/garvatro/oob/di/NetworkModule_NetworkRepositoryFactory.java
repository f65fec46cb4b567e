/*
 * Dagger factory that binds the OOBNetworkRepository interface to its implementation. get() pulls
 * an OOBNetworkRepositoryImpl from its provider and returns that same object typed as the
 * interface.
 */
package com.garvatro.oob.di;

import com.garvatro.oob.network.repository.OOBNetworkRepository;
import com.garvatro.oob.network.repository.OOBNetworkRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_NetworkRepositoryFactory implements Factory<OOBNetworkRepository> {
    private final NetworkModule module;

    private final Provider<OOBNetworkRepositoryImpl> implProvider;

    public NetworkModule_NetworkRepositoryFactory(NetworkModule module,
                                                  Provider<OOBNetworkRepositoryImpl> implProvider) {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public OOBNetworkRepository get() {
        // The implementation is resolved on every call, so this factory adds no caching of its
        // own.
        return networkRepository(module, implProvider.get());
    }

    public static NetworkModule_NetworkRepositoryFactory create(NetworkModule module,
                                                                Provider<OOBNetworkRepositoryImpl> implProvider) {
        return new NetworkModule_NetworkRepositoryFactory(module, implProvider);
    }

    public static OOBNetworkRepository networkRepository(NetworkModule instance,
                                                         OOBNetworkRepositoryImpl impl) {
        // No new object is made here, so whether repositories are shared depends on the
        // implementation provider passed in. A null implementation throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(impl);
    }
}
