/*
 * Declares the logging calls made around device registration and payment authentication requests
 * and their results. The error parameters default to null, so a caller logging a request without a
 * failure can omit them. The implementation then records such an event at INFO level.
 */
package com.garvatro.oob.logging

import com.garvatro.oob.logging.eventtype.NetworkEventType
import com.garvatro.oob.logging.model.ErrorData
import com.garvatro.oob.model.PhoneNumber

internal interface NetworkLogger {

    fun logRegisterDeviceRequestEvent(
        cardID: String,
        applicationID: String?,
        locale: String?,
        phoneNumber: PhoneNumber?,
        errorType: String? = null,
        errorCode: String? = null,
        errorMessage: String? = null
    )

    fun logAuthenticatePaymentRequestEvent(
        cardID: String,
        acsTransactionID: String?,
        method: String?,
        decision: String?,
        errorType: String? = null,
        errorCode: String? = null,
        errorMessage: String? = null
    )

    fun logResultEvent(
        networkEventType: NetworkEventType,
        isSuccessful: Boolean,
        errorData: ErrorData? = null
    )
    fun resetSession()
}
