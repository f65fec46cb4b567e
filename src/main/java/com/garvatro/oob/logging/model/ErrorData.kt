/*
 * All fields are optional. logResultEvent copies each non-null one into the event properties, and
 * each failed server response body becomes a nested map of requestID, errorType and errorCodes.
 */
package com.garvatro.oob.logging.model

import com.garvatro.oob.model.networkresponse.AuthenticationResultResponseBody
import com.garvatro.oob.model.networkresponse.RegisterDeviceResponseBody

internal data class ErrorData(
    val type: String? = null,
    val code: String? = null,
    val message: String? = null,
    val httpStatusCode: String? = null,
    val authenticatePaymentResponse: AuthenticationResultResponseBody.Fail? = null,
    val registerDeviceResponse: RegisterDeviceResponseBody.Fail? = null
)
