/*
 * Builds OOBNetworkClientImpl from four providers. get resolves the providers in constructor order
 * (validator, delegate, repository, logger) and passes the results to newInstance, which calls the
 * constructor directly. The constructor and create both take their arguments in that order, which
 * differs from the order the fields are declared in. Callers must match the parameter list, not
 * the field list.
 */
package com.garvatro.oob.network.api;

import com.garvatro.oob.common.ThrowableDelegate;
import com.garvatro.oob.logging.NetworkLogger;
import com.garvatro.oob.network.NetworkValidator;
import com.garvatro.oob.network.repository.OOBNetworkRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OOBNetworkClientImpl_Factory implements Factory<OOBNetworkClientImpl> {
    private final Provider<ThrowableDelegate> delegateProvider;
    private final Provider<NetworkLogger> loggerProvider;
    private final Provider<OOBNetworkRepository> repositoryProvider;
    private final Provider<NetworkValidator> validatorProvider;

    public OOBNetworkClientImpl_Factory(Provider<NetworkValidator> validatorProvider2, Provider<ThrowableDelegate> delegateProvider2, Provider<OOBNetworkRepository> repositoryProvider2, Provider<NetworkLogger> loggerProvider2) {
        this.validatorProvider = validatorProvider2;
        this.delegateProvider = delegateProvider2;
        this.repositoryProvider = repositoryProvider2;
        this.loggerProvider = loggerProvider2;
    }

    @Override
    public OOBNetworkClientImpl get() {
        // Every call resolves all four providers again, so dependencies are shared only if those
        // providers cache their instances.
        return newInstance((NetworkValidator) this.validatorProvider.get(), (ThrowableDelegate) this.delegateProvider.get(), (OOBNetworkRepository) this.repositoryProvider.get(), (NetworkLogger) this.loggerProvider.get());
    }

    public static OOBNetworkClientImpl_Factory create(Provider<NetworkValidator> validatorProvider2, Provider<ThrowableDelegate> delegateProvider2, Provider<OOBNetworkRepository> repositoryProvider2, Provider<NetworkLogger> loggerProvider2) {
        return new OOBNetworkClientImpl_Factory(validatorProvider2, delegateProvider2, repositoryProvider2, loggerProvider2);
    }

    /**
     * Static entry point that needs no factory instance, for callers that already hold resolved
     * dependencies.
     */
    public static OOBNetworkClientImpl newInstance(NetworkValidator validator, ThrowableDelegate delegate, OOBNetworkRepository repository, NetworkLogger logger) {
        return new OOBNetworkClientImpl(validator, delegate, repository, logger);
    }
}
