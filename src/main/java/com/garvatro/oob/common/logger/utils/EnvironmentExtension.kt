/*
 * Maps the SDK Environment onto the event logger's environment and name. Only PRODUCTION maps to
 * production, and every other value falls back to sandbox.
 */
package com.garvatro.oob.common.logger.utils

import com.garvatro.oob.Environment

fun Environment.toLoggingEnvironment(): com.garvatro.eventlogger.Environment {
    return when (this) {
        Environment.PRODUCTION -> com.garvatro.eventlogger.Environment.PRODUCTION
        else -> com.garvatro.eventlogger.Environment.SANDBOX
    }
}

fun Environment.toLoggingName(): String {
    return when (this) {
        Environment.PRODUCTION -> "production"
        else -> "sandbox"
    }
}
