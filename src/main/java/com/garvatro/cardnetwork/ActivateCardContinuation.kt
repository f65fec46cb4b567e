/*
 * Sends the activate-card call for one card and returns the server's OperationResponse. It assumes
 * repository.api is a CardNetworkApiImpl; any other implementation fails the cast with
 * ClassCastException.
 */
package com.garvatro.cardnetwork

import com.garvatro.cardnetwork.common.NetworkLogger
import com.garvatro.cardnetwork.data.dto.OperationResponse

internal suspend fun activateCardContinuation(
    repository: CardNetworkClient,
    logger: NetworkLogger?,
    cardToken: String,
    cardId: String
): OperationResponse {
    return (repository.api as CardNetworkApiImpl).retrofitService.activateCard(
        correlationId = logger?.getSessionID(),
        bearerToken = AuthorizationHeader.bearer(cardToken),
        cardId = cardId
    )
}
