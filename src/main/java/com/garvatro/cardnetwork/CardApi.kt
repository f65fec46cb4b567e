/*
 * Declares the Retrofit endpoints for card operations: revoke, suspend and activate, read
 * credentials or PIN, and list a cardholder's cards. Each method sends a nullable correlation id,
 * which Retrofit leaves out of the request when it is null, and a bearer Authorization header.
 * Curly-brace segments are filled from the matching @Path arguments.
 */
package com.garvatro.cardnetwork

import com.garvatro.cardnetwork.data.dto.CardList
import com.garvatro.cardnetwork.data.dto.EncryptedBlockResponse
import com.garvatro.cardnetwork.data.dto.OperationResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface CardApi {
    /**
     * Revoke and suspend share the same body type, so both carry a free-text reason and return an
     * OperationResponse.
     */
    @POST("cards/{cardId}/revoke")
    suspend fun revokeCard(
        @Header("x-correlation-id") correlationId: String?,
        @Header("Authorization") bearerToken: String,
        @Body body: CardOperationReasonBody?,
        @Path("cardId") cardId: String
    ): OperationResponse

    /**
     * The credentials and PIN calls both send an Encryption-Key header and return an
     * EncryptedBlockResponse rather than plain values; this call also names the requested
     * credential in a query parameter.
     */
    @GET("cards/{cardId}/credentials")
    suspend fun getCredentials(
        @Header("x-correlation-id") correlationId: String?,
        @Header("Authorization") bearerToken: String,
        @Header("UserAgent") userAgent: String,
        @Header("Encryption-Key") encryptedAesKey: String,
        @Path("cardId") cardId: String,
        @Query("credentials") credentials: String
    ): EncryptedBlockResponse

    @GET("cards/{cardId}/pin")
    suspend fun getPin(
        @Header("x-correlation-id") correlationId: String?,
        @Header("Authorization") bearerToken: String,
        @Header("UserAgent") userAgent: String,
        @Header("Encryption-Key") encryptedAesKey: String,
        @Path("cardId") cardId: String
    ): EncryptedBlockResponse

    /**
     * Listing is keyed by cardholder, not card, and its nullable result lets cardListFlow handle a
     * missing list as a separate case.
     */
    @GET("cardholders/{cardholderId}/cards")
    suspend fun listCards(
        @Header("x-correlation-id") correlationId: String?,
        @Header("Authorization") bearerToken: String,
        @Path("cardholderId") cardHolderId: String
    ): CardList?

    @POST("cards/{cardId}/suspend")
    suspend fun suspendCard(
        @Header("x-correlation-id") correlationId: String?,
        @Header("Authorization") bearerToken: String,
        @Body body: CardOperationReasonBody?,
        @Path("cardId") cardId: String
    ): OperationResponse

    /**
     * Activation sends no body, only the headers and the card id in the path.
     */
    @POST("cards/{cardId}/activate")
    suspend fun activateCard(
        @Header("x-correlation-id") correlationId: String?,
        @Header("Authorization") bearerToken: String,
        @Path("cardId") cardId: String
    ): OperationResponse
}
