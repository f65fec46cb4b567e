package com.garvatro.oob.common.logger.utils

import com.garvatro.oob.common.logger.Logger
import com.garvatro.oob.common.logger.LoggingEventType
import com.garvatro.oob.common.logger.model.LoggingEvent

/**
 * Lets callers log a bare event type, which gets wrapped with the INFO level and empty properties.
 */
internal fun Logger<LoggingEvent>.logEvent(event: LoggingEventType) {
    log(LoggingEvent(event))
}
