package com.garvatro.cardnetwork

import com.garvatro.cardnetwork.common.NetworkLogger
import com.garvatro.cardnetwork.common.model.CardNetworkError
import com.garvatro.cardnetwork.data.dto.EncryptedBlockResponse
import kotlinx.coroutines.flow.FlowCollector

@PublishedApi
internal class EncryptedFieldsFlow(
    private val repository: CardNetworkClient,
    private val logger: NetworkLogger?,
    private val action: suspend (String) -> EncryptedBlockResponse?,
    private val request: Lazy<CardRequest>,
    private val fieldNames: Array<String>
) {

    /**
     * Emits exactly one Result per call. Each failure path emits and returns, so a collector never
     * sees a partial or second value.
     */
    @Suppress("TooGenericExceptionCaught", "SwallowedException", "CognitiveComplexMethod")
    suspend fun emitTo(collector: FlowCollector<Result<String>>) {
        // A fresh key pair per call: only the public half is sent, and the private half decrypts
        // the reply.
        val keyPair = try {
            RsaEncryptor.keyPairGenerator.generateKeyPair()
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
        val publicKeyBase64 = repository.rsaEncryptor.encryptPublicKey(keyPair.public, logger)
        // Fails before action runs, so no request is made without a usable key.
        if (publicKeyBase64.isNullOrEmpty()) {
            collector.emit(Result.failure(CardNetworkError.SecureOperationsFailure))
            return
        }

        val encryptedResponse = action(publicKeyBase64)
        if (encryptedResponse == null) {
            logger?.log(
                NoDataErrors.noDataError,
                mapOf("source" to repository.sourceMapper.sourceOf(request.value))
            )
            collector.emit(Result.failure(NoDataErrors.noDataError))
            return
        }

        val json = repository.rsaEncryptor.decryptToJson(
            encryptedResponse.encryptedBlock,
            keyPair.private
        )
        // mapNotNull drops absent fields, so the size check rejects a reply that lacks any
        // requested name.
        val values = json?.let {
            fieldNames.mapNotNull { name -> it.get(name)?.asString }
        }
        if (values == null || values.size != fieldNames.size) {
            logger?.log(
                CardNetworkError.ParsingFailure,
                mapOf("source" to repository.sourceMapper.sourceOf(request.value))
            )
            collector.emit(Result.failure(CardNetworkError.ServerIssue))
            return
        }
        // Values keep fieldNames order, e.g. "x" and "y" become "x,y".
        collector.emit(Result.success(values.joinToString(",")))
    }
}
