/*
 * Dagger factory that yields a new NetworkEventLogger on each get(), wrapping the event logger
 * returned by EventLoggerProvider.INSTANCE.
 */
package com.garvatro.oob.di;

import com.garvatro.oob.common.logger.EventLoggerProvider;
import com.garvatro.oob.logging.NetworkEventLogger;
import com.garvatro.oob.logging.NetworkLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_NetworkLogger$oob_releaseFactory implements Factory<NetworkLogger> {
    private final NetworkModule module;

    public NetworkModule_NetworkLogger$oob_releaseFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public NetworkLogger get() {
        return networkLogger$oob_release(module);
    }

    public static NetworkModule_NetworkLogger$oob_releaseFactory create(NetworkModule module) {
        return new NetworkModule_NetworkLogger$oob_releaseFactory(module);
    }

    public static NetworkLogger networkLogger$oob_release(NetworkModule instance) {
        // The logger comes from EventLoggerProvider.INSTANCE rather than from the module, so its
        // source is the same for every graph that uses this factory.
        return Preconditions.checkNotNullFromProvides(new NetworkEventLogger(EventLoggerProvider.INSTANCE.provide()));
    }
}
