/*
 * Suspending function object that passes a sensitive token and card reference to the retrofit
 * getPin call and returns the EncryptedBlockResponse it yields.
 */
package com.garvatro.cardnetwork

import com.garvatro.cardnetwork.common.NetworkLogger
import com.garvatro.cardnetwork.data.dto.EncryptedBlockResponse

internal class PanSubmitLambda(
    private val logger: NetworkLogger?,
    private val service: CardNetworkClient,
    private val cardData: String,
    private val cardRef: String
) : suspend (String) -> EncryptedBlockResponse {
    override suspend operator fun invoke(sensitiveToken: String): EncryptedBlockResponse {
        // Fails with ClassCastException unless the client's api is CardNetworkApiImpl; the session
        // id is null without a logger.
        val api =
            service.api as CardNetworkApiImpl
        return api.retrofitService.getPin(
            logger?.sessionID,
            AuthorizationHeader.bearer(cardData),
            "android-1.0.0",
            sensitiveToken,
            cardRef
        )
    }
}
