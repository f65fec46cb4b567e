/*
 * Implements the repository on top of OOBNetworkApi and prefixes every token with "Bearer" before
 * it is sent. Payment authentication turns the HTTP status into a result type. Device registration
 * returns whatever the API call returns.
 */
package com.garvatro.oob.network.repository

import com.garvatro.oob.model.networkrequest.AuthenticationResultRequestBody
import com.garvatro.oob.model.networkrequest.RegisterDeviceRequestBody
import com.garvatro.oob.model.networkresponse.AuthenticationResultResponseBody
import com.garvatro.oob.model.networkresponse.RegisterDeviceResponseBody
import com.garvatro.oob.network.api.OOBNetworkApi
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.HttpException

internal class OOBNetworkRepositoryImpl(private val api: OOBNetworkApi) : OOBNetworkRepository {
    override suspend fun authenticatePayment(
        token: String,
        cardId: String,
        body: AuthenticationResultRequestBody
    ): AuthenticationResultResponseBody {
        val result = api.authenticatePayment(
            buildToken(token),
            cardId,
            body
        )
        if (result.isSuccessful) {
            return AuthenticationResultResponseBody.Success
        } else {
            // Only a 422 status is treated as an expected failure, and its error body is parsed
            // with Gson into Fail. Any other unsuccessful status, such as 500, throws
            // HttpException to the caller.
            return if (result.code() == 422) {
                val type = object : TypeToken<AuthenticationResultResponseBody.Fail>() {}.type
                Gson().fromJson(result.errorBody()?.charStream(), type)
            } else {
                throw HttpException(result)
            }
        }
    }

    override suspend fun registerDevice(
        token: String,
        cardId: String,
        body: RegisterDeviceRequestBody
    ): RegisterDeviceResponseBody = api.registerDevice(buildToken(token), cardId, body)

    companion object {
        const val BEARER = "Bearer"

        // For example, the token "abc" becomes "Bearer abc", with a single space after the prefix.
        private fun buildToken(token: String): String = "$BEARER $token"
    }
}
