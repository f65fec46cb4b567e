/*
 * Sealed error family in which each case carries a string code and a message. Exception() is
 * called with no arguments, so the inherited message is null and the text lives only in
 * errorMessage.
 */
package com.garvatro.oob.error

sealed class CheckoutOOBError : Exception() {
    data class ConfigurationError(
        val errorCode: String,
        val errorMessage: String
    ) : CheckoutOOBError()

    data class HttpError(
        val errorCode: String,
        val errorMessage: String
    ) : CheckoutOOBError()

    data class ConnectivityError(
        val errorCode: String,
        val errorMessage: String
    ) : CheckoutOOBError()

    data class UnprocessableContentError(
        val errorCode: String,
        val errorMessage: String
    ) : CheckoutOOBError()
}
