package com.garvatro.oob.model.networkresponse

import com.google.gson.annotations.SerializedName

/**
 * Represents the response for registering a device.
 *
 * This sealed class defines possible outcomes of a device registration operation.
 * - [Success]: Indicates the device registration was successful.
 * - [Fail]: Represents a successful API call, but there were failures returned from the server(Validation Errors)
 *   This can be used to provide specific details about the failure.
 *
 * Example of usage:
 * ```
 * when (result) {
 *     is RegisterDeviceResponseBody.Success -> handleSuccess()
 *     is RegisterDeviceResponseBody.Fail -> handleFailure(result)
 * }
 * ```
 */
internal sealed class RegisterDeviceResponseBody {
    /**
     * Success carries no fields. The deserializer picks it only when the response body contains
     * "_links".
     */
    object Success : RegisterDeviceResponseBody()
    /**
     * Every field is nullable because a failure body may leave any of them out. The deserializer
     * also builds one when the body lacks "_links".
     */
    data class Fail(
        @SerializedName("request_id")
        internal val requestID: String?,
        @SerializedName("error_type")
        internal val errorType: String?,
        @SerializedName("error_codes")
        internal val errorCodes: List<String>?
    ) : RegisterDeviceResponseBody()
}
