package com.garvatro.oob.network.api

import com.garvatro.oob.model.networkrequest.AuthenticationResultRequestBody
import com.garvatro.oob.model.networkrequest.RegisterDeviceRequestBody
import com.garvatro.oob.model.networkresponse.AuthenticationResultResponseBody
import com.garvatro.oob.model.networkresponse.RegisterDeviceResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Interface defining the API endpoints for interacting with the OOB network.
 *
 * This interface provides suspend functions for making network calls related to
 * registering devices and authenticating payments.
 */
internal interface OOBNetworkApi {

    /**
     * Writes back the result of an authentication attempt to the server.
     *
     * @param cardId The ID associated with the card.
     * @param body The body of the request, containing the result of authentication.
     * @return A [Response] object containing the [AuthenticationResultResponseBody].
     */
    @POST("cards/{cardId}/3ds-authentication-result")
    suspend fun authenticatePayment(@Header("Authorization") token: String, @Path("cardId") cardId: String, @Body body: AuthenticationResultRequestBody): Response<AuthenticationResultResponseBody>

    /**
     * Registers a device with the network, providing the necessary information such as application ID and phone number.
     *
     * @param cardId The ID associated with the card.
     * @param body The body of the request, containing registration information.
     * @return A [RegisterDeviceResponseBody] object containing the result of the registration.
     */
    @POST("cards/{cardId}/3ds-enrollment")
    suspend fun registerDevice(@Header("Authorization") token: String, @Path("cardId") cardId: String, @Body body: RegisterDeviceRequestBody): RegisterDeviceResponseBody
}
