package com.garvatro.cardnetwork

import com.garvatro.cardnetwork.common.NetworkLogger
import com.garvatro.cardnetwork.data.dto.CardList
import com.garvatro.cardnetwork.data.dto.CardRevokeReason
import com.garvatro.cardnetwork.data.dto.CardSuspendReason
import com.garvatro.cardnetwork.data.dto.OperationResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * The card API client CardService works through. The card list, the state changes and the secure
 * fields each run as one flow that emits a single Result; the secure-field flows read the service's
 * logger, so the graph hands the service in once it is built.
 */
internal class CardNetworkClient internal constructor(
    internal val api: CardNetworkApi,
    internal val rsaEncryptor: RsaEncryptor,
    private val jwtUtils: JwtUtils,
    private val lazySingletons: LazySingletons,
    internal val pathResolver: CardPathResolver,
) {
    internal lateinit var service: CardService

    private val retrofitService: CardApi
        get() = (api as CardNetworkApiImpl).retrofitService

    /**
     * Runs one state change. The error hint names the operation, which also gives the request
     * logged as the failure's source.
     */
    internal fun performCardOperation(
        logger: NetworkLogger?,
        operationCall: suspend () -> OperationResponse?,
        errorMessage: String,
        cardId: String,
    ): Flow<Result<Unit>> {
        val request = lazy(
            when (errorMessage) {
                "Cannot suspend the card" -> CardTokenRequestFactory(cardId)
                "Cannot revoke the card" -> CardRevokeRequestFactory(cardId)
                else -> CardNumberRequestFactory(cardId)
            }
        )
        val operation = OperationResponseFlow(operationCall, logger, this, request, errorMessage)
        val serverError = ServerErrorFlow(logger, this, request)
        return flow { operation(this) }.catch { serverError(this, it) }
    }

    internal suspend fun activateCard(sessionId: String?, token: String, cardId: String): OperationResponse =
        retrofitService.activateCard(sessionId, AuthorizationHeader.bearer(token), cardId)

    internal suspend fun suspendCard(sessionId: String?, token: String, reason: CardSuspendReason, cardId: String): OperationResponse =
        retrofitService.suspendCard(sessionId, AuthorizationHeader.bearer(token), CardOperationReasonBody(reason.value), cardId)

    internal suspend fun revokeCard(sessionId: String?, token: String, reason: CardRevokeReason, cardId: String): OperationResponse =
        retrofitService.revokeCard(sessionId, AuthorizationHeader.bearer(token), CardOperationReasonBody(reason.value), cardId)

    /**
     * Lists the cards of the cardholder named by the token's claim.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun getCards(token: String, logger: NetworkLogger?): Flow<Result<CardList>> {
        val cardholderId = jwtUtils.getCardholderId(token)
        val catchError = CatchErrorCollector(logger, this, cardholderId)
        return flow<Result<Any?>> { cardListFlow(cardholderId, this@CardNetworkClient, logger, token) }
            .catch { catchError(this, it) } as Flow<Result<CardList>>
    }

    @Suppress("UNCHECKED_CAST")
    internal fun getSecurePAN(cardId: String, token: String): Flow<Result<String>> =
        PanFlowProvider(service, cardId, token)() as Flow<Result<String>>

    @Suppress("UNCHECKED_CAST")
    internal fun getSecureCVC(cardId: String, token: String): Flow<Result<String>> =
        CvcFlowProvider(service, cardId, token)() as Flow<Result<String>>

    /** The PAN and the CVC, decrypted together as "pan,cvc". */
    @Suppress("UNCHECKED_CAST")
    internal fun getSecureProperties(cardId: String, token: String): Flow<Result<String>> =
        PanAndCvvFlowProvider(service, cardId, token)() as Flow<Result<String>>

    @Suppress("UNCHECKED_CAST")
    internal fun getSecurePin(cardId: String, token: String): Flow<Result<String>> =
        ValueFlowProvider(service, cardId, token)() as Flow<Result<String>>
}
