/*
 * Builds a cold flow that requests a card's cvc2 value through EncryptedFieldsFlow and sends
 * failures to ErrorMappingFlow. Nothing runs until the flow is collected, and each collection
 * repeats the call.
 */
package com.garvatro.cardnetwork

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class CvcFlowProvider(
    private val service: CardService,
    private val cardId: String,
    private val keyId: String,
) : () -> Flow<Any?> {
    override fun invoke(): Flow<Any?> {
        val cmsClient = service.cmsClient
        val networkLogger = service.logger
        val cardId = this.cardId
        val keyId = this.keyId
        // The request and the catch handler share this lazy value, so the request object is
        // created at most once per invoke.
        val input = lazy(CvvFieldLambda(cardId))
        return flow(
            EncryptedFieldsFlow(
                cmsClient = cmsClient,
                logger = networkLogger,
                networkCall = CvvSubmitLambda(networkLogger, cmsClient, keyId, cardId),
                input = input,
                sensitiveFields = arrayOf("cvc2"),
            ),
        ).catch(ErrorMappingFlow(networkLogger, cmsClient, input))
    }
}
