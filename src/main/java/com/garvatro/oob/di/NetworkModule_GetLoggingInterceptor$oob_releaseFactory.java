/*
 * Dagger factory that asks the NetworkModule for its HTTP logging interceptor on each get() and
 * rejects a null result.
 */
package com.garvatro.oob.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_GetLoggingInterceptor$oob_releaseFactory implements Factory<HttpLoggingInterceptor> {
    private final NetworkModule module;

    public NetworkModule_GetLoggingInterceptor$oob_releaseFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public HttpLoggingInterceptor get() {
        return getLoggingInterceptor$oob_release(module);
    }

    public static NetworkModule_GetLoggingInterceptor$oob_releaseFactory create(
            NetworkModule module) {
        return new NetworkModule_GetLoggingInterceptor$oob_releaseFactory(module);
    }

    /**
     * The static form lets callers get the interceptor from a module without creating a factory. A
     * null from the module becomes a NullPointerException here instead of reaching the HTTP
     * client.
     */
    public static HttpLoggingInterceptor getLoggingInterceptor$oob_release(
            NetworkModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getLoggingInterceptor$oob_release());
    }
}
