/*
 * Dagger factory for the OOBNetworkClient binding. Each get() pulls a validator, a throwable
 * delegate, a repository and a logger from their providers and builds a new OOBNetworkClientImpl
 * from them. The static create and networkClient methods let a generated graph wire the factory,
 * or build a client from values it already holds, without calling the constructor.
 */
package com.garvatro.oob.di;

import com.garvatro.oob.common.ThrowableDelegate;
import com.garvatro.oob.logging.NetworkLogger;
import com.garvatro.oob.network.NetworkValidator;
import com.garvatro.oob.network.api.OOBNetworkClient;
import com.garvatro.oob.network.api.OOBNetworkClientImpl;
import com.garvatro.oob.network.repository.OOBNetworkRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_NetworkClientFactory implements Factory<OOBNetworkClient> {
    private final NetworkModule module;

    private final Provider<NetworkValidator> validatorProvider;

    private final Provider<ThrowableDelegate> delegateProvider;

    private final Provider<OOBNetworkRepository> repositoryProvider;

    private final Provider<NetworkLogger> loggerProvider;

    /**
     * The four providers are only stored here; none is called until get() runs, so a graph can
     * create this factory before its dependencies can produce values.
     */
    public NetworkModule_NetworkClientFactory(NetworkModule module,
                                              Provider<NetworkValidator> validatorProvider,
                                              Provider<ThrowableDelegate> delegateProvider,
                                              Provider<OOBNetworkRepository> repositoryProvider,
                                              Provider<NetworkLogger> loggerProvider) {
        this.module = module;
        this.validatorProvider = validatorProvider;
        this.delegateProvider = delegateProvider;
        this.repositoryProvider = repositoryProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public OOBNetworkClient get() {
        // Java evaluates these calls left to right, so the validator is resolved first. If any
        // provider throws, creation stops before the later providers are asked.
        return networkClient(module, validatorProvider.get(), delegateProvider.get(), repositoryProvider.get(), loggerProvider.get());
    }

    public static NetworkModule_NetworkClientFactory create(NetworkModule module,
                                                            Provider<NetworkValidator> validatorProvider,
                                                            Provider<ThrowableDelegate> delegateProvider,
                                                            Provider<OOBNetworkRepository> repositoryProvider,
                                                            Provider<NetworkLogger> loggerProvider) {
        return new NetworkModule_NetworkClientFactory(module, validatorProvider, delegateProvider, repositoryProvider, loggerProvider);
    }

    /**
     * The arguments are passed to OOBNetworkClientImpl in the order validator, delegate,
     * repository, logger, so the parameters here and the constructor call must stay aligned.
     */
    public static OOBNetworkClient networkClient(NetworkModule instance,
                                                 NetworkValidator validator, ThrowableDelegate delegate,
                                                 OOBNetworkRepository repository,
                                                 NetworkLogger logger) {
        // A new client is made on every call, and the null check cannot trigger on a freshly
        // constructed object.
        return Preconditions.checkNotNullFromProvides(new OOBNetworkClientImpl(validator, delegate, repository, logger));
    }
}
