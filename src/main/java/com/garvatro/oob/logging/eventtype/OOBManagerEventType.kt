/*
 * Event kinds for SDK-level events. SDK_INITIALIZE's eventId is spelled "sdk_initialised",
 * differing from the constant name.
 */
package com.garvatro.oob.logging.eventtype

import com.garvatro.oob.common.logger.LoggingEventType

internal enum class OOBManagerEventType(override val eventId: String) : LoggingEventType {
    SDK_INITIALIZE("sdk_initialised"),
    BIOMETRICS_NOT_ENROLLED("biometrics_not_enrolled")
}
