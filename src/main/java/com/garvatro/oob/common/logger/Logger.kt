package com.garvatro.oob.common.logger

import android.content.Context
import com.garvatro.oob.Environment

/**
 * Interface for event logger implementation used to log data to remote log processor
 */
interface Logger<in T> {
    /**
     * Sets up logging using the provided [context] and [environment],
     * with optional [identifier] and [version] values for logged events
     */
    fun setup(
        context: Context,
        environment: Environment,
        identifier: String = "com.garvatro.oob-mobile-sdk",
        version: String = "1.0.0"
    )

    /**
     * Logs [event]
     */
    fun log(event: T)

    /**
     * Resets the session
     */
    fun resetSession()
}
