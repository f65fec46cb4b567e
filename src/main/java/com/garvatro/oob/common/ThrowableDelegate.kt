/*
 * Turns a failed device-registration or payment-authentication call into a CheckoutOOBError and
 * logs a failed result event for it. toCheckoutOOBError first picks the event type from
 * isDeviceRegistration and then branches on the throwable. HTTP errors become HttpError, except
 * status 422, whose error body is parsed with the injected Gson into an UnprocessableContentError.
 * IOExceptions become ConnectivityError. Anything else returns defaultError without logging.
 */
package com.garvatro.oob.common

import com.garvatro.oob.error.CheckoutOOBError
import com.garvatro.oob.error.CommonErrorMessages
import com.garvatro.oob.error.ErrorExtensions.isConnectionFailure
import com.garvatro.oob.logging.NetworkLogger
import com.garvatro.oob.logging.eventtype.NetworkEventType
import com.garvatro.oob.logging.model.ErrorData
import com.garvatro.oob.model.networkresponse.AuthenticationResultResponseBody
import com.garvatro.oob.model.networkresponse.RegisterDeviceResponseBody
import com.google.gson.Gson
import java.io.IOException
import javax.inject.Inject
import retrofit2.HttpException

internal class ThrowableDelegate @Inject constructor(
    val gson: Gson,
    val networkLogger: NetworkLogger,
) {

    internal fun toCheckoutOOBError(
        throwable: Throwable,
        defaultError: CheckoutOOBError,
        isDeviceRegistration: Boolean,
    ): CheckoutOOBError {
        // A true isDeviceRegistration logs REGISTER_DEVICE_RESULT and a false one logs
        // AUTHENTICATE_PAYMENT_RESULT, for every branch that logs.
        val eventType = if (isDeviceRegistration)
            NetworkEventType.REGISTER_DEVICE_RESULT
        else
            NetworkEventType.AUTHENTICATE_PAYMENT_RESULT

        return when (throwable) {
            is HttpException -> {
                val httpStatusCode = throwable.code()
                // This is a var because the 422 branch may overwrite it with the server's first
                // error code, while any other status keeps its own number, so a 500 stays "500".
                var errorCode = httpStatusCode.toString()
                // This message is only used by the HttpError return, because 422 returns earlier
                // with its own details. For example, a 404 gives errorCode "404" with "Card not
                // found".
                val errorMessage = when (httpStatusCode) {
                    401 -> {
                        "The request is unauthorized"
                    }

                    404 -> {
                        "Card not found"
                    }

                    else -> CommonErrorMessages.buildErrorHintUnexpectedStatusCode(httpStatusCode)
                }
                // The 422 case returns early and never reaches the HttpError logging and return
                // below.
                if (httpStatusCode == 422) {
                    // A missing response or error body leaves this null, and the safe-call chains
                    // below tolerate a null parse result.
                    val errorBody = throwable.response()?.errorBody()?.string()
                    // Only the Fail that matches isDeviceRegistration gets filled, and both are
                    // passed to ErrorData so the log carries whichever one was parsed.
                    var deviceRegistrationFail: RegisterDeviceResponseBody.Fail? = null
                    var authResultResponseFail: AuthenticationResultResponseBody.Fail? = null
                    // The first server error code, if any, replaces the HTTP status code
                    val (unprocessableErrorCode, errorDetails) = if (isDeviceRegistration) {
                        deviceRegistrationFail =
                            gson.fromJson(
                                errorBody,
                                RegisterDeviceResponseBody.Fail::class.java
                            )
                        // When the body holds no error codes, errorCode keeps "422", and that is
                        // what both the log and the returned error get.
                        deviceRegistrationFail?.errorCodes?.firstOrNull()
                            ?.let { errorCode = it }
                        errorCode to "Unexpectedly failed to register device"
                    } else {
                        authResultResponseFail =
                            gson.fromJson(
                                errorBody,
                                AuthenticationResultResponseBody.Fail::class.java
                            )
                        authResultResponseFail?.errorCodes?.firstOrNull()
                            ?.let { errorCode = it }
                        errorCode to "Unexpectedly failed to authenticate the payment"
                    }

                    // The status is logged as the literal "422" while unprocessableErrorCode may
                    // hold a server code, so both values stay visible in the event.
                    networkLogger.logResultEvent(
                        eventType,
                        false,
                        ErrorData(
                            "UnprocessableContentError",
                            unprocessableErrorCode,
                            null,
                            "422",
                            authResultResponseFail,
                            deviceRegistrationFail
                        )
                    )
                    return CheckoutOOBError.UnprocessableContentError(
                        unprocessableErrorCode,
                        errorDetails
                    )
                }

                // The log records the throwable's own message, while the returned error carries
                // the mapped message from above.
                networkLogger.logResultEvent(
                    eventType,
                    false,
                    ErrorData(
                        "HttpError",
                        message = throwable.message,
                        httpStatusCode = errorCode
                    )
                )
                CheckoutOOBError.HttpError(errorCode, errorMessage)
            }

            is IOException -> {
                (if (throwable.isConnectionFailure()) {
                    "CONNECTION_FAILED" to "Network connection failed. Please check internet connection"
                } else {
                    "CONNECTION_TIMEOUT" to "Network connection timeout. Please try again later"
                }).let { (errorCode, errorDetails) ->
                    networkLogger.logResultEvent(
                        eventType,
                        false,
                        ErrorData("ConnectivityError", errorCode, throwable.message)
                    )
                    // isConnectionFailure alone decides the code, so any IOException it rejects is
                    // reported as CONNECTION_TIMEOUT.
                    CheckoutOOBError.ConnectivityError(errorCode, errorDetails)
                }
            }

            else -> {
                // Throwables that are neither HTTP nor IO errors produce no log event.
                defaultError
            }
        }
    }
}
