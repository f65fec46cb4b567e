/*
 * Builds the card networking dependency graph from a NetworkModule as a chain: a logging
 * interceptor feeds an HTTP client, which feeds a service, which feeds the card network API
 * provider. That API, an RsaEncryptorFactory and a path resolver then feed the network client
 * provider, and a context provider is built last. Every provider except the encryptor factory is
 * wrapped in DoubleCheck, so each yields one memoized instance per graph.
 */
package com.garvatro.cardnetwork;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class CardNetworkGraph {
    public Provider contextProvider;
    public RsaEncryptorFactory rsaEncryptorFactoryProvider;
    public Provider serviceProvider;
    public Provider service$cardnetwork_releaseProvider;

    public CardNetworkGraph(NetworkModule networkModule) {
        initialize(networkModule);
    }

    /**
     * The network client factory reads serviceProvider and rsaEncryptorFactoryProvider from
     * fields, so both must be assigned before that step.
     */
    public final void initialize(NetworkModule networkModule) {
        Provider interceptor = DoubleCheck.provider(new LoggingInterceptorFactory(networkModule));
        Provider okHttpClient = DoubleCheck.provider(new OkHttpClientFactory(networkModule, interceptor));
        Provider provider = DoubleCheck.provider(new RetrofitServiceFactory(networkModule, okHttpClient));
        this.serviceProvider = DoubleCheck.provider(new CardNetworkApiFactory(networkModule, provider));
        // Without DoubleCheck, each get() on this factory builds a new RsaEncryptor with a new
        // KeyHolder.
        this.rsaEncryptorFactoryProvider = new RsaEncryptorFactory();
        Provider pathResolver = DoubleCheck.provider(new CardPathResolverFactory(networkModule));
        Provider provider2 = this.serviceProvider;
        RsaEncryptorFactory rsaEncryptorFactory = this.rsaEncryptorFactoryProvider;
        this.service$cardnetwork_releaseProvider = DoubleCheck.provider(new NetworkClientFactory(networkModule, provider2, rsaEncryptorFactory, pathResolver));
        Provider provider3 = DoubleCheck.provider(new ContextFactory(networkModule));
        this.contextProvider = provider3;
    }
}
