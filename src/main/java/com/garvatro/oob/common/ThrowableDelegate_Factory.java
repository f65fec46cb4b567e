/*
 * Dagger factory that builds a new ThrowableDelegate from a Gson and a NetworkLogger, pulling both
 * from their providers on each get(). The static create and newInstance methods let a generated
 * component wire it without calling the constructor directly.
 */
package com.garvatro.oob.common;

import com.garvatro.oob.logging.NetworkLogger;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThrowableDelegate_Factory implements Factory<ThrowableDelegate> {
    private final Provider<Gson> gsonProvider;

    private final Provider<NetworkLogger> loggerProvider;

    public ThrowableDelegate_Factory(Provider<Gson> gsonProvider,
                                     Provider<NetworkLogger> loggerProvider) {
        this.gsonProvider = gsonProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public ThrowableDelegate get() {
        // Because get() is called on both providers here, any sharing of the Gson or the logger
        // depends on the providers passed in, not on this factory.
        return newInstance(gsonProvider.get(), loggerProvider.get());
    }

    public static ThrowableDelegate_Factory create(Provider<Gson> gsonProvider,
                                                   Provider<NetworkLogger> loggerProvider) {
        return new ThrowableDelegate_Factory(gsonProvider, loggerProvider);
    }

    public static ThrowableDelegate newInstance(Gson gson, NetworkLogger logger) {
        return new ThrowableDelegate(gson, logger);
    }
}
