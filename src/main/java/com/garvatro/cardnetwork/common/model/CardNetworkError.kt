/*
 * Closed set of failures the card network code can throw, each an Exception whose message is a
 * short name rather than details.
 */
package com.garvatro.cardnetwork.common.model

sealed class CardNetworkError : Exception() {
    object Unauthenticated : CardNetworkError()

    object AuthenticationFailure : CardNetworkError()

    object ServerIssue : CardNetworkError()

    object SecureOperationsFailure : CardNetworkError()

    object ParsingFailure : CardNetworkError()

    data class InvalidRequest(val hint: String) : CardNetworkError()

    data class Misconfigured(val hint: String) : CardNetworkError()

    data class PushProvisioningFailure(val type: PushProvisioningFailureType) : CardNetworkError() {
        /**
         * The message becomes the failure type's name, e.g. "CANCELLED", instead of the class
         * name.
         */
        override val message = type.name
    }

    enum class PushProvisioningFailureType {
        CANCELLED,
        CONFIGURATION_FAILURE,
        OPERATION_FAILURE
    }

    /**
     * Resolved per subclass at runtime, so InvalidRequest gives "InvalidRequest" without its hint.
     */
    override val message = javaClass.simpleName
}
