/*
 * Builds a cold flow that requests a card's PAN by asking getCredentials for the "number"
 * credential and decrypting only the number field.
 */
package com.garvatro.cardnetwork

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class PanFlowProvider(
    private val service: CardService,
    private val cardId: String,
    private val keyId: String,
) : () -> Flow<Any?> {
    /**
     * Each invoke returns a new flow. The catch only sees exceptions thrown upstream during
     * collection, including any thrown from the networkCall lambda.
     */
    override fun invoke(): Flow<Any?> {
        val cmsClient = service.cmsClient
        val networkLogger = service.logger
        val cardId = this.cardId
        val keyId = this.keyId
        // The request is built lazily and shared with ErrorMappingFlow, so the failure handler and
        // the call refer to the same object.
        val input = lazy { GetCredentialsRequest(cardId = cardId, credential = SensitiveField.PAN) }
        return flow(
            EncryptedFieldsFlow(
                cmsClient = cmsClient,
                logger = networkLogger,
                networkCall = { publicKey ->
                    (cmsClient.api as CardNetworkApiImpl).retrofitService.getCredentials(
                        correlationId = networkLogger?.sessionID,
                        bearerToken = keyId.asBearerToken(),
                        userAgent = "android-1.0.0",
                        encryptedAesKey = publicKey,
                        cardId = cardId,
                        credentials = "number",
                    )
                },
                input = input,
                sensitiveFields = arrayOf("number"),
            ),
        ).catch(ErrorMappingFlow(networkLogger, cmsClient, input))
    }
}
