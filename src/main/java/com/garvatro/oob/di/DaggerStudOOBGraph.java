/*
 * Entry point for the StudOOB dependency graph. Callers obtain a Builder, must supply a
 * StudNetworkModule, and build() returns a StudOOBGraphImpl.
 */
package com.garvatro.oob.di;

import dagger.internal.Preconditions;

/**
 * Class responsible for creating instance of the Dagger Graph for StudOOB
 */
public final class DaggerStudOOBGraph {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private StudNetworkModule studNetworkModule;

        private Builder() {
        }

        public Builder studNetworkModule(StudNetworkModule studNetworkModule) {
            // A null module is rejected with NullPointerException at the moment it is set.
            this.studNetworkModule = Preconditions.checkNotNull(studNetworkModule);
            return this;
        }

        public StudOOBGraph build() {
            // Throws IllegalStateException if studNetworkModule was never set before build().
            Preconditions.checkBuilderRequirement(studNetworkModule, StudNetworkModule.class);
            return new StudOOBGraphImpl(studNetworkModule);
        }
    }
}
