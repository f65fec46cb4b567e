/*
 * Adapts the module's networkClient method to Dagger's Factory interface. Both get and create lead
 * to the static networkClient, which rejects a null result.
 */
package com.garvatro.oob.di;

import com.garvatro.oob.network.api.OOBNetworkClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StudNetworkModule_NetworkClientFactory implements Factory<OOBNetworkClient> {
    private final StudNetworkModule module;

    public StudNetworkModule_NetworkClientFactory(StudNetworkModule module2) {
        this.module = module2;
    }

    @Override
    public OOBNetworkClient get() {
        return networkClient(this.module);
    }

    public static StudNetworkModule_NetworkClientFactory create(StudNetworkModule module2) {
        return new StudNetworkModule_NetworkClientFactory(module2);
    }

    /**
     * A null returned by module2.networkClient() raises an exception instead of being handed to
     * the caller.
     */
    public static OOBNetworkClient networkClient(StudNetworkModule module2) {
        return (OOBNetworkClient) Preconditions.checkNotNullFromProvides(module2.networkClient());
    }
}
