/*
 * Each constant supplies a fixed eventId string through LoggingEventType. There is a request kind
 * and a result kind for both device registration and payment authentication.
 */
package com.garvatro.oob.logging.eventtype

import com.garvatro.oob.common.logger.LoggingEventType

internal enum class NetworkEventType(override val eventId: String) : LoggingEventType {
    REGISTER_DEVICE_REQUEST("register_device_request"),
    REGISTER_DEVICE_RESULT("register_device_result"),
    AUTHENTICATE_PAYMENT_REQUEST("authenticate_payment_request"),
    AUTHENTICATE_PAYMENT_RESULT("authenticate_payment_result")
}
