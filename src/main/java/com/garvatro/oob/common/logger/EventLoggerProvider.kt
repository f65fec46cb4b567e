package com.garvatro.oob.common.logger

import com.garvatro.oob.EventLoggerFactory
import com.garvatro.oob.common.logger.model.LoggingEvent

/**
 * Provider for accessing the singleton event logger instance
 */
object EventLoggerProvider {

    /**
     * By default lazy is synchronized, so the factory runs only once even on concurrent first
     * calls.
     */
    private val lazyLogger: Lazy<Logger<LoggingEvent>> = lazy {
        EventLoggerFactory()
    }

    /**
     * Provides the singleton event logger instance, creating it if necessary.
     */
    fun provide(): Logger<LoggingEvent> = lazyLogger.value
}
