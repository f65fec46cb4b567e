package com.garvatro.oob.network.api

import com.garvatro.oob.model.CardLocale
import com.garvatro.oob.model.Decision
import com.garvatro.oob.model.Method
import com.garvatro.oob.model.PhoneNumber

import kotlinx.coroutines.flow.Flow

/**
 * Client for interacting with the OOB (Out-of-Band) network for payment authentication and device registration.
 */
interface OOBNetworkClient {

    /**
     * Authenticates a payment by sending a transaction result to the network.
     *
     * @param transactionId The transaction ID.
     * @param cardId The ID associated with the card being authenticated.
     * @param method The authentication method.
     * @param decision The decision result.
     * @return A [Flow] of [Result] indicating success ([Unit]) or failure ([CheckoutOOBError]).
     */
    suspend fun authenticatePayment(
        transactionId: String,
        token: String,
        cardId: String,
        method: Method,
        decision: Decision
    ): Flow<Result<Unit>>

    /**
     * Registers a device with the network for OOB communication.
     *
     * @param cardId The ID associated with the card.
     * @param applicationID The application ID.
     * @param cardLocale The cardLocale of the card for localisation [CardLocale].
     * @param phoneNumber The phone number associated with the device [PhoneNumber].
     * @return A [Flow] of [Result] indicating success ([Unit]) or failure ([CheckoutOOBError]).
     */
    suspend fun registerDevice(
        token: String,
        cardId: String,
        applicationID: String,
        cardLocale: CardLocale,
        phoneNumber: PhoneNumber
    ): Flow<Result<Unit>>
}
