package com.garvatro.oob.common.logger

/**
 * Event Type Interface which has to be implemented by SDK specific
 * event types
 */
@SuppressWarnings("EmptyDefaultConstructor")
interface LoggingEventType {
    /**
     * This becomes the typeIdentifier of every LoggingEvent built from this type.
     */
    val eventId: String
}
