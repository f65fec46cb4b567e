/*
 * Builds a cold flow that fetches a card's encrypted value field, using a GetPinRequest as input
 * and PanSubmitLambda as the network call.
 */
package com.garvatro.cardnetwork

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class ValueFlowProvider(
    private val service: CardService,
    private val cardId: String,
    private val keyId: String,
) : () -> Flow<Any?> {
    override fun invoke(): Flow<Any?> {
        val cmsClient = service.cmsClient
        val networkLogger = service.logger
        val cardId = this.cardId
        val keyId = this.keyId
        // The request is built lazily and shared with ErrorMappingFlow, so it is created only when
        // either side reads it.
        val input = lazy { GetPinRequest(cardId = cardId) }
        return flow(
            EncryptedFieldsFlow(
                cmsClient = cmsClient,
                logger = networkLogger,
                networkCall = PanSubmitLambda(networkLogger, cmsClient, keyId, cardId),
                input = input,
                sensitiveFields = arrayOf("value"),
            ),
        ).catch(ErrorMappingFlow(networkLogger, cmsClient, input))
    }
}
