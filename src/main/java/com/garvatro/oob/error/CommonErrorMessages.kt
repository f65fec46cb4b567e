/*
 * Holds fixed user-facing messages and hints, grouped into argument checks, device registration,
 * payment authentication and connection failures. One builder formats the hint for an unexpected
 * HTTP status code. The constants are compile-time strings, so callers embed the text directly.
 */
package com.garvatro.oob.error

object CommonErrorMessages {
    const val ERROR_MESSAGE_NETWORK_UNAVAILABLE = "Network is unavailable"

    // arg errors
    const val ERROR_MESSAGE_INVALID_CARD_ID = "Card ID must be 30 characters long"
    const val ERROR_MESSAGE_INVALID_TOKEN = "Token can't be blank or empty"

    // register
    const val ERROR_MESSAGE_FAILED_TO_REGISTER_DEVICE = "Unexpectedly failed to register device"

    // authenticate
    const val ERROR_MESSAGE_FAILED_TO_AUTHENTICATE_PAYMENT = "Unexpectedly failed to authenticate the payment"

    // general
    const val ERROR_HINT_CARD_NOT_FOUND = "Card not found"
    const val ERROR_MESSAGE_INVALID_PHONE_NUMBER = "Phone number must be 6-25 characters long exclusive of country code"
    const val ERROR_MESSAGE_INVALID_PHONE_COUNTRY = "Phone number's country code must be 1-7 characters long"
    const val ERROR_MESSAGE_INVALID_APPLICATION_ID = "Application ID cannot be blank or empty"
    const val ERROR_MESSAGE_INVALID_TRANSACTION_ID = "Transaction ID can't be blank or empty"

    const val ERROR_HINT_CONNECTION_FAILURE = "Network connection failed. Please check internet connection"
    const val ERROR_HINT_CONNECTION_TIMEOUT = "Network connection timeout. Please try again later"
    const val ERROR_HINT_UNAUTHORIZED_REQUEST = "The request is unauthorized"

    /**
     * Puts the status into fixed text, so 503 gives "Received an unexpected HTTP response: 503".
     */
    fun buildErrorHintUnexpectedStatusCode(statusCode: Int): String {
        return "Received an unexpected HTTP response: $statusCode"
    }

}
