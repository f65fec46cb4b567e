/*
 * Serves the graph's client by calling the module's networkClient on every request, without
 * caching, and fails if the module returns null.
 */
package com.garvatro.oob.di;

import com.garvatro.oob.network.api.OOBNetworkClient;

import dagger.internal.Preconditions;

public final class StudOOBGraphImpl implements StudOOBGraph {
    public final StudNetworkModule module;

    public StudOOBGraphImpl(StudNetworkModule module2) {
        this.module = module2;
    }

    @Override
    public OOBNetworkClient networkClient() {
        return Preconditions.checkNotNullFromProvides(this.module.networkClient());
    }
}
