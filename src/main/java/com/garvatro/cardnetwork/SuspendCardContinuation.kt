/*
 * Sends the suspend-card call for one card, with an optional reason, and returns the server's
 * OperationResponse. As with activation, repository.api must be a CardNetworkApiImpl or the cast
 * throws.
 */
package com.garvatro.cardnetwork

import com.garvatro.cardnetwork.common.NetworkLogger
import com.garvatro.cardnetwork.data.dto.CardSuspendReason
import com.garvatro.cardnetwork.data.dto.OperationResponse

internal suspend fun suspendCardContinuation(
    repository: CardNetworkClient,
    logger: NetworkLogger?,
    cardToken: String,
    reason: CardSuspendReason?,
    cardId: String
): OperationResponse {
    // The body is built only when a reason is given, and it carries that reason's value string; a
    // null reason passes a null body.
    return (repository.api as CardNetworkApiImpl).retrofitService.suspendCard(
        correlationId = logger?.getSessionID(),
        bearerToken = AuthorizationHeader.bearer(cardToken),
        body = reason?.let { CardOperationReasonBody(it.value) },
        cardId = cardId
    )
}
