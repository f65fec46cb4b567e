package com.garvatro.oob.model.networkresponse

import com.google.gson.annotations.SerializedName

/**
 * Represents the result of a successful or failed authentication operation.
 *
 * This sealed class defines possible outcomes of an authentication.
 * - [Success]: Indicates the authentication was successful.
 * - [Fail]: Represents a successful API call, but the request failed due to server-side validation issues.
 *
 * Example of usage:
 * ```
 * when (result) {
 *     is AuthenticationResultResponseBody.Success -> handleSuccess()
 *     is AuthenticationResultResponseBody.Fail -> handleFailure(result)
 * }
 * ```
 */
internal sealed class AuthenticationResultResponseBody {

    /**
     * Success carries no fields; the response body is not read for it.
     */
    object Success : AuthenticationResultResponseBody()
    /**
     * Every field is nullable because the server may leave any of them out. The client reports
     * "422" when errorCodes is null or empty.
     */
    data class Fail(
        @SerializedName("request_id")
        internal val requestID: String?,
        @SerializedName("error_type")
        internal val errorType: String?,
        @SerializedName("error_codes")
        internal val errorCodes: List<String>?
    ) : AuthenticationResultResponseBody()
}
