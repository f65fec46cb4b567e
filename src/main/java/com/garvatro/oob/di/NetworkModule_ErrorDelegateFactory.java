/*
 * Dagger factory for the ThrowableDelegate binding. Each get() pulls a NetworkLogger from its
 * provider and builds a new ThrowableDelegate with a freshly created Gson.
 */
package com.garvatro.oob.di;

import com.garvatro.oob.common.ThrowableDelegate;
import com.garvatro.oob.logging.NetworkLogger;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ErrorDelegateFactory implements Factory<ThrowableDelegate> {
    private final NetworkModule module;

    private final Provider<NetworkLogger> loggerProvider;

    public NetworkModule_ErrorDelegateFactory(NetworkModule module,
                                              Provider<NetworkLogger> loggerProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public ThrowableDelegate get() {
        // The logger is resolved on every call, so any sharing of the logger depends on the
        // provider passed in.
        return errorDelegate(module, loggerProvider.get());
    }

    public static NetworkModule_ErrorDelegateFactory create(NetworkModule module,
                                                            Provider<NetworkLogger> loggerProvider) {
        return new NetworkModule_ErrorDelegateFactory(module, loggerProvider);
    }

    public static ThrowableDelegate errorDelegate(NetworkModule instance, NetworkLogger logger) {
        // Unlike ThrowableDelegate_Factory, the Gson here is not injected but created per call, so
        // each delegate gets its own Gson.
        return Preconditions.checkNotNullFromProvides(new ThrowableDelegate(new Gson(), logger));
    }
}
