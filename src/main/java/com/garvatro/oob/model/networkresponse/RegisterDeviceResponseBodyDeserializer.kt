/*
 * Turns the JSON body of a device registration reply into a RegisterDeviceResponseBody. It picks
 * the Success or Fail subtype from the body's keys and hands the field mapping for that subtype
 * back to the Gson context.
 */
package com.garvatro.oob.model.networkresponse

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

internal class RegisterDeviceResponseBodyDeserializer : JsonDeserializer<RegisterDeviceResponseBody> {
    /**
     * Returned whenever the context is null or its deserialize yields null, so a caller gets a
     * Fail with a fixed ID and message instead of null.
     */
    private val fallbackFail = RegisterDeviceResponseBody.Fail(
        requestID = "invalid_request",
        errorType = "Something went wrong, try again later",
        errorCodes = emptyList()
    )
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): RegisterDeviceResponseBody {
        val jsonObject = json?.asJsonObject
        // A body carrying "_links" is a success; anything else is parsed as a failure
        return if(jsonObject != null &&
            !jsonObject.isJsonNull &&
             jsonObject.has("_links") == true) {
            context?.deserialize<RegisterDeviceResponseBody.Success>(jsonObject, RegisterDeviceResponseBody.Success::class.java)
                ?: fallbackFail
        } else {
            context?.deserialize(jsonObject, RegisterDeviceResponseBody.Fail::class.java)
                ?: fallbackFail
        }
    }
}
