package com.garvatro.cardnetwork

import com.garvatro.cardnetwork.common.NetworkLogger
import com.garvatro.cardnetwork.data.dto.OperationResponse

internal class CvvSubmitLambda(
    private val logger: NetworkLogger?,
    private val service: CardNetworkClient,
    private val cardData: String,
    private val cardRef: String
) {
    suspend operator fun invoke(sensitiveToken: String): OperationResponse {
        // Throws ClassCastException unless the client's api is a CardNetworkApiImpl.
        val api =
            service.api as CardNetworkApiImpl
        // Same call as the PAN request, plus a trailing "cvc2" field argument.
        return api.retrofitService.getCardData(
            logger?.sessionID,
            AuthorizationHeader.bearer(cardData),
            "android-1.0.0",
            sensitiveToken,
            cardRef,
            "cvc2"
        )
    }
}
