/*
 * Builds a dependency graph from one NetworkModule and hands out a network client through
 * networkClient. The constructor calls initialize once, and initialize wraps every factory in
 * DoubleCheck, so each dependency is created at most once per component and then shared. The
 * logger provider feeds both the error delegate and the client. The client also needs a
 * repository, which is built from an API, an HTTP client and a logging interceptor.
 */
package com.garvatro.oob.di;

import com.garvatro.oob.network.NetworkValidator_Factory;
import com.garvatro.oob.network.api.OOBNetworkClient;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class OOBNetworkComponent implements OOBGraph {
    public Provider validatorProvider;
    public Provider oob_releaseProvider;
    public Provider errorDelegateProvider;
    public Provider networkClientProvider;

    public final void initialize(final NetworkModule networkModuleParam) {
        this.validatorProvider = DoubleCheck.provider(new NetworkValidator_Factory(new NetworkModule_ContextFactory(networkModuleParam)));
        // The logger provider is kept in a local so that the same cached instance reaches both the
        // error delegate factory and the client factory.
        Provider provider = DoubleCheck.provider(new NetworkModule_NetworkLogger$oob_releaseFactory(networkModuleParam));
        this.oob_releaseProvider = provider;
        this.errorDelegateProvider = DoubleCheck.provider(new NetworkModule_ErrorDelegateFactory(networkModuleParam, provider));
        this.networkClientProvider = DoubleCheck.provider(new NetworkModule_NetworkClientFactory(networkModuleParam, this.validatorProvider, this.errorDelegateProvider, DoubleCheck.provider(new NetworkModule_NetworkRepositoryFactory(networkModuleParam, DoubleCheck.provider(new NetworkModule_NetworkRepositoryImplFactory(networkModuleParam, DoubleCheck.provider(new NetworkModule_NetworkApiFactory(networkModuleParam, DoubleCheck.provider(new NetworkModule_GetOkHttpClient$oob_releaseFactory(networkModuleParam, DoubleCheck.provider(new NetworkModule_GetLoggingInterceptor$oob_releaseFactory(networkModuleParam)))))))))), this.oob_releaseProvider));
    }

    public OOBNetworkComponent(NetworkModule networkModuleParam) {
        initialize(networkModuleParam);
    }

    @Override
    public OOBNetworkClient networkClient() {
        // Nothing is constructed until the first call; later calls return the same cached client,
        // cast from the raw Provider.
        return (OOBNetworkClient) this.networkClientProvider.get();
    }
}
