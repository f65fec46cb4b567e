/*
 * Maps the network layer's environment onto the event logger's environment singleton: sandbox to
 * sandbox, production to production.
 */
package com.garvatro.cardmanagement;

import com.garvatro.eventlogger.Environment;

import kotlin.NoWhenBranchMatchedException;

public final class EnvironmentMapper {
    /**
     * Any other constant falls to default and throws NoWhenBranchMatchedException, so a new
     * environment needs its own case.
     */
    public static final Environment toLoggerEnvironment(com.garvatro.cardnetwork.common.model.Environment environment) {
        switch (environment) {
            case SANDBOX: return Environment.SANDBOX.INSTANCE;
            case PRODUCTION: return Environment.PRODUCTION.INSTANCE;
    
            default: throw new NoWhenBranchMatchedException();
        }
        
    }
}
