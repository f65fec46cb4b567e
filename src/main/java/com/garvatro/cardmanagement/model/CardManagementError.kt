/*
 * Card management errors and the mapping from card network errors to them; parsing failures are
 * reported as server issues, and unmapped throwables pass through unchanged.
 */
package com.garvatro.cardmanagement.model

import com.garvatro.cardnetwork.common.model.CardNetworkError

/** The errors the card management layer reports. */
sealed class CardManagementError : Exception() {
    object Unauthenticated : CardManagementError()

    object AuthenticationFailure : CardManagementError()

    object ServerIssue : CardManagementError()

    object SecureOperationsFailure : CardManagementError()

    /**
     * Being a data class, two of them are equal when their hints match.
     */
    data class InvalidRequest(val hint: String) : CardManagementError()

    data class ConfigurationIssue(val hint: String) : CardManagementError()

    /**
     * The message is only the class's simple name, so a hint never shows in it:
     * InvalidRequest("bad id").message is "InvalidRequest".
     */
    override val message: String? get() = javaClass.simpleName
}

/** Maps a card network error to its card management error; any other throwable is kept. */
fun Throwable.toCardManagementError(): Throwable = when (this) {
    is CardNetworkError.Unauthenticated -> CardManagementError.Unauthenticated
    is CardNetworkError.AuthenticationFailure -> CardManagementError.AuthenticationFailure
    is CardNetworkError.ServerIssue, is CardNetworkError.ParsingFailure -> CardManagementError.ServerIssue
    is CardNetworkError.SecureOperationsFailure -> CardManagementError.SecureOperationsFailure
    is CardNetworkError.InvalidRequest -> CardManagementError.InvalidRequest(hint)
    is CardNetworkError.Misconfigured -> CardManagementError.ConfigurationIssue(hint)
    else -> this
}
