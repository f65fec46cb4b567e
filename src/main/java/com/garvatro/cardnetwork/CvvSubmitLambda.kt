/*
 * Suspending function object that sends a sensitive token and card reference to the retrofit
 * getCredentials call and returns its EncryptedBlockResponse.
 */
package com.garvatro.cardnetwork

import com.garvatro.cardnetwork.common.NetworkLogger
import com.garvatro.cardnetwork.data.dto.EncryptedBlockResponse

internal class CvvSubmitLambda(
    private val logger: NetworkLogger?,
    private val service: CardNetworkClient,
    private val cardData: String,
    private val cardRef: String
) : suspend (String) -> EncryptedBlockResponse {
    override suspend operator fun invoke(sensitiveToken: String): EncryptedBlockResponse {
        // Throws ClassCastException if the client's api is any other implementation.
        val api =
            service.api as CardNetworkApiImpl
        // Session id is null when no logger is set, and the last argument fixes the requested
        // field to cvc2.
        return api.retrofitService.getCredentials(
            logger?.sessionID,
            AuthorizationHeader.bearer(cardData),
            "android-1.0.0",
            sensitiveToken,
            cardRef,
            "cvc2"
        )
    }
}
