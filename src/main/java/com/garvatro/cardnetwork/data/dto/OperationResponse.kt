/*
 * Outcome of an operation parsed from JSON: request id and error details.
 */
package com.garvatro.cardnetwork.data.dto

import com.google.gson.annotations.SerializedName

internal data class OperationResponse(

    @SerializedName("request_id")
    internal val requestID: String?,

    @SerializedName("error_type")
    internal val errorType: String?,

    @SerializedName("error_codes")
    internal val errorCodes: List<String>?
) {

    /**
     * Counts as failed if either error field is present, even with an empty code list.
     */
    internal val hasFailed get() = errorType != null || errorCodes != null
}
