/*
 * Fetches sensitive card fields through an RSA round trip and emits the outcome to the collector
 * as a Result. A new key pair is generated, its encoded public key goes to networkCall, and the
 * returned block is decrypted with the private key into JSON whose sensitiveFields entries are
 * read as strings. Each failed step emits a failure and returns early. Implementing the suspend
 * function type lets an instance be passed as a collector lambda.
 */
package com.garvatro.cardnetwork

import com.garvatro.cardnetwork.common.NetworkLogger
import com.garvatro.cardnetwork.common.model.CardNetworkError
import com.garvatro.cardnetwork.data.dto.EncryptedBlockResponse
import java.security.KeyPairGenerator
import kotlinx.coroutines.flow.FlowCollector

@PublishedApi
internal class EncryptedFieldsFlow(
    private val cmsClient: CardNetworkClient,
    private val logger: NetworkLogger?,
    private val networkCall: suspend (String) -> EncryptedBlockResponse?,
    private val input: Lazy<CardRequest>,
    private val sensitiveFields: Array<String>
) : suspend (FlowCollector<Result<String>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<String>>) = emitTo(collector)

    @Suppress("TooGenericExceptionCaught", "SwallowedException", "CognitiveComplexMethod")
    suspend fun emitTo(collector: FlowCollector<Result<String>>) {
        // Errors from key generation become null, so they are reported as SecureOperationsFailure
        // instead of propagating.
        val keyPair = try {
            (RsaEncryptor.`defaultLazy$delegate`.value as KeyPairGenerator).generateKeyPair()
        } catch (_: Exception) {
            null
        }
        if (keyPair == null) {
            logger?.log(
                CardNetworkError.SecureOperationsFailure,
                mapOf("source" to "Secure operation key generation")
            )
            collector.emit(Result.failure(CardNetworkError.SecureOperationsFailure))
            return
        }
        val publicKeyBase64 = cmsClient.rsaEncryptor.encryptPublicKey(keyPair.public, logger)
        // A null or empty encoding fails here without a log entry.
        if (publicKeyBase64.isNullOrEmpty()) {
            collector.emit(Result.failure(CardNetworkError.SecureOperationsFailure))
            return
        }

        val encryptedResponse = networkCall(publicKeyBase64)
        if (encryptedResponse == null) {
            logger?.log(
                NoDataErrors.noDataError,
                mapOf("source" to cmsClient.pathResolver.resolvePath(input.value))
            )
            collector.emit(Result.failure(NoDataErrors.noDataError))
            return
        }

        val json = cmsClient.rsaEncryptor.decryptToJson(
            encryptedResponse.encryptedBlock,
            keyPair.private
        )
        // mapNotNull drops absent fields, so with three names and one missing, values has size 2
        // and fails the check below.
        val values = json?.let {
            sensitiveFields.mapNotNull { name -> it.get(name)?.asString }
        }
        if (values == null || values.size != sensitiveFields.size) {
            logger?.log(
                CardNetworkError.ParsingFailure,
                mapOf("source" to cmsClient.pathResolver.resolvePath(input.value))
            )
            // Logged as ParsingFailure but reported to the collector as ServerIssue.
            collector.emit(Result.failure(CardNetworkError.ServerIssue))
            return
        }
        // Values keep sensitiveFields order, e.g. "x" and "y" become "x,y".
        collector.emit(Result.success(values.joinToString(",")))
    }
}
