/*
 * Card states that Gson reads from lowercase status strings.
 */
package com.garvatro.cardnetwork.data.dto

import com.google.gson.annotations.SerializedName

enum class CardState {
    @SerializedName("active")
    ACTIVE,

    @SerializedName("inactive")
    INACTIVE,

    @SerializedName("suspended")
    SUSPENDED,

    @SerializedName("revoked")
    REVOKED,

    /**
     * A status string not listed here leaves the state null after Gson parsing.
     */
    @SerializedName("invalid")
    INVALID
}
