/*
 * Loads a cardholder's cards and emits exactly one Result on the flow: an auth failure, a no-data
 * failure, a server-issue failure or the list. It does the validation in the client, checking the
 * format of each card's fields and its state before the list reaches callers.
 */
package com.garvatro.cardnetwork

import com.garvatro.cardnetwork.common.NetworkLogger
import com.garvatro.cardnetwork.common.model.CardNetworkError
import com.garvatro.cardnetwork.data.dto.CardList
import com.garvatro.cardnetwork.data.dto.CardState
import kotlinx.coroutines.flow.FlowCollector

/**
 * The flow's element type is Result<Any?>, so collectors must cast the success value to CardList
 * themselves.
 */
internal suspend fun FlowCollector<Result<Any?>>.cardListFlow(
    cardholderId: String?,
    repository: CardNetworkClient,
    logger: NetworkLogger?,
    cardToken: String
) {
    // A null or empty cardholder id is reported as AuthenticationFailure and no request is sent;
    // for example, "" emits that failure right away.
    if (cardholderId.isNullOrEmpty()) {
        emit(Result.failure(CardNetworkError.AuthenticationFailure))
        return
    }

    // The cast to CardNetworkApiImpl throws ClassCastException if repository.api is any other
    // implementation.
    val cardList: CardList? = (repository.api as CardNetworkApiImpl).retrofitService.listCards(
        correlationId = logger?.getSessionID(),
        bearerToken = AuthorizationHeader.bearer(cardToken),
        cardHolderId = cardholderId
    )

    if (cardList == null) {
        // The log entry's source is the resolved GetCards path, so the log names the endpoint that
        // returned no data.
        logger?.log(error = NoDataErrors.noDataError, map = mapOf("source" to repository.pathResolver.resolvePath(GetCards(cardholderId))))
        emit(Result.failure(NoDataErrors.noDataError))
        return
    }

    // Every returned card must pass the format checks; an empty list is accepted
    if (
        cardList.cards.all { card ->
            LazySingletons.serviceLazy.value.matcher(card.panLast4Digits)
                .find() && LazySingletons.mapperLazy.value.matcher(card.id)
                .find() && LazySingletons.serializerLazy.value.matcher(card.expiryMonth)
                .find() && LazySingletons.factoryLazy.value.matcher(card.expiryYear)
                .find() && card.state != CardState.INVALID
        }
    ) {
        // The whole list is emitted as one success only after every card has passed; it is never
        // emitted in part.
        emit(Result.success(cardList))
    } else {
        // One failing card rejects the whole list. For example, a card whose state came back as
        // INVALID from CardStateDeserializer leads here.
        logger?.log(error = CardNetworkError.ServerIssue, map = mapOf("source" to repository.pathResolver.resolvePath(GetCards(cardholderId))))
        emit(Result.failure(CardNetworkError.ServerIssue))
    }
}
