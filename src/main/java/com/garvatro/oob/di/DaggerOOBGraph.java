/*
 * Entry point for the OOB dependency graph. Callers obtain a Builder, must supply a NetworkModule,
 * and build() returns an OOBNetworkComponent.
 */
package com.garvatro.oob.di;

import dagger.internal.Preconditions;

/**
 * Class responsible for creating instance of the Dagger Graph for OOBSDK
 */
public final class DaggerOOBGraph {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private NetworkModule networkModule;

        private Builder() {
        }

        public Builder networkModule(NetworkModule networkModule) {
            // A null module is rejected with NullPointerException at the moment it is set.
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        public OOBGraph build() {
            // Throws IllegalStateException if networkModule was never set.
            Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
            return new OOBNetworkComponent(networkModule);
        }
    }
}
