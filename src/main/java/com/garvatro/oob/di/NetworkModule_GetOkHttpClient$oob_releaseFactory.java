/*
 * Dagger factory that builds the OkHttpClient by passing the NetworkModule a logging interceptor
 * pulled from its provider. Each get() asks the module again, and a null client is rejected with
 * NullPointerException.
 */
package com.garvatro.oob.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_GetOkHttpClient$oob_releaseFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;

    private final Provider<HttpLoggingInterceptor> interceptorProvider;

    public NetworkModule_GetOkHttpClient$oob_releaseFactory(NetworkModule module,
                                                            Provider<HttpLoggingInterceptor> interceptorProvider) {
        this.module = module;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        // The interceptor is resolved before the module is called, so the interceptor provider
        // must be able to produce a value whenever a client is requested.
        return getOkHttpClient$oob_release(module, interceptorProvider.get());
    }

    public static NetworkModule_GetOkHttpClient$oob_releaseFactory create(NetworkModule module,
                                                                          Provider<HttpLoggingInterceptor> interceptorProvider) {
        return new NetworkModule_GetOkHttpClient$oob_releaseFactory(module, interceptorProvider);
    }

    /**
     * The static form lets callers build a client from a module and an interceptor they already
     * hold, with the same null check.
     */
    public static OkHttpClient getOkHttpClient$oob_release(NetworkModule instance,
                                                           HttpLoggingInterceptor interceptor) {
        return Preconditions.checkNotNullFromProvides(instance.getOkHttpClient$oob_release(
                interceptor));
    }
}
