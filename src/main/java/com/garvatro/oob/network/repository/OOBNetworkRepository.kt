/*
 * Declares the two authenticated calls as suspend functions. Retrofit annotations send the token
 * in the Authorization header, put cardId into the {cardId} path segment and send the request
 * object as the body.
 */
package com.garvatro.oob.network.repository

import com.garvatro.oob.model.networkrequest.AuthenticationResultRequestBody
import com.garvatro.oob.model.networkrequest.RegisterDeviceRequestBody
import com.garvatro.oob.model.networkresponse.AuthenticationResultResponseBody
import com.garvatro.oob.model.networkresponse.RegisterDeviceResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Path

internal interface OOBNetworkRepository {
    suspend fun authenticatePayment(
        @Header("Authorization") token: String,
        @Path(value = "cardId") cardId: String,
        @Body body: AuthenticationResultRequestBody
    ): AuthenticationResultResponseBody

    /**
     * The implementation prefixes the token with "Bearer", so callers pass only the raw token.
     */
    suspend fun registerDevice(
        @Header("Authorization") token: String,
        @Path(value = "cardId") cardId: String,
        @Body body: RegisterDeviceRequestBody
    ): RegisterDeviceResponseBody
}
