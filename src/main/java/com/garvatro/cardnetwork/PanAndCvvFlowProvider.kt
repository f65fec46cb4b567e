/*
 * Builds a cold flow that fetches a card's PAN and CVV together through the Retrofit
 * getCredentials call, then decrypts the number and cvc2 fields through EncryptedFieldsFlow.
 */
package com.garvatro.cardnetwork

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class PanAndCvvFlowProvider(
    private val service: CardService,
    private val cardId: String,
    private val keyId: String,
) : () -> Flow<Any?> {
    override fun invoke(): Flow<Any?> {
        val cmsClient = service.cmsClient
        val networkLogger = service.logger
        // These are copied into locals so the network lambda captures plain strings rather than
        // the provider itself.
        val cardId = this.cardId
        val keyId = this.keyId
        val input = lazy { GetCredentialsRequest(cardId = cardId, credential = SensitiveField.PANAndCVV) }
        // The cast to CardNetworkApiImpl runs inside the lambda during collection. If the api is
        // another type, the cast throws ClassCastException, and the catch below maps it like any
        // other upstream error.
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
                        credentials = SensitiveField.PANAndCVV.value,
                    )
                },
                input = input,
                sensitiveFields = arrayOf("number", "cvc2"),
            ),
        ).catch(ErrorMappingFlow(networkLogger, cmsClient, input))
    }
}
