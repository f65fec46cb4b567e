/*
 * Adapts CheckoutEventLogger to Logger of LoggingEvent. setup enables the remote processor and
 * starts a correlation session only while needToSetup is true. log forwards each event unchanged
 * to the wrapped logger.
 */
package com.garvatro.oob.common.logger

import android.content.Context
import com.garvatro.eventlogger.CheckoutEventLogger
import com.garvatro.eventlogger.domain.model.RemoteProcessorMetadata
import com.garvatro.oob.Environment
import com.garvatro.oob.common.logger.model.LoggingEvent
import com.garvatro.oob.common.logger.utils.toLoggingEnvironment
import com.garvatro.oob.common.logger.utils.toLoggingName
import java.util.UUID

/**
 * Event logger implementation for remote logging using CheckoutEventLogger
 */
internal class EventLogger(
    private val logger: CheckoutEventLogger
) : Logger<LoggingEvent> {

    /**
     * This is public and mutable, so setting it back to true lets the next setup call enable the
     * processor again.
     */
    var needToSetup = true

    override fun log(event: LoggingEvent) {
        logger.logEvent(event)
    }

    override fun setup(
        context: Context,
        environment: Environment,
        identifier: String,
        version: String
    ) {
        if (needToSetup) {
            logger.enableRemoteProcessor(
                environment.toLoggingEnvironment(),
                RemoteProcessorMetadata.from(
                    context,
                    environment.toLoggingName(),
                    identifier,
                    version,
                )
            )
            // Every setup that runs also starts a session, so a CORRELATION_ID is added right
            // after the processor is enabled.
            resetSession()
            needToSetup = false
        }
    }

    override fun resetSession() {
        // Each call sends a new random UUID under the same CORRELATION_ID key.
        val sessionId = UUID.randomUUID().toString()
        logger.addMetadata("CORRELATION_ID", sessionId)
    }
}
