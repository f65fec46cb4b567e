/*
 * Dagger factory that supplies the Context held by a NetworkModule, asking the module again on
 * each get().
 */
package com.garvatro.oob.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ContextFactory implements Factory<Context> {
    private final NetworkModule module;

    public NetworkModule_ContextFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return context(module);
    }

    public static Context context(NetworkModule instance) {
        // A null Context from the module throws NullPointerException here, so consumers never
        // receive null.
        return Preconditions.checkNotNullFromProvides(instance.context());
    }

    public static NetworkModule_ContextFactory create(NetworkModule module) {
        return new NetworkModule_ContextFactory(module);
    }
}
