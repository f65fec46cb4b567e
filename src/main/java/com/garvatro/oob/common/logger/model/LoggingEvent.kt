package com.garvatro.oob.common.logger.model

import com.garvatro.eventlogger.domain.model.Event
import com.garvatro.eventlogger.domain.model.MonitoringLevel
import com.garvatro.oob.common.logger.LoggingEventType
import java.util.Date

/**
 * Base event class used for logging. Takes an [eventType] to identify the
 * event along with [monitoringLevel] and [properties].
 */
class LoggingEvent(
    internal val eventType: LoggingEventType,
    override val monitoringLevel: MonitoringLevel = MonitoringLevel.INFO,
    override val properties: Map<String, Any> = emptyMap()
) : Event {
    /**
     * Set at construction, so the time is when the event was created, not when it is sent.
     */
    override val time: Date = Date()
    override val typeIdentifier: String = eventType.eventId
}
