/*
 * Holds one card parsed from JSON by Gson, each property bound to its snake_case key through
 * @SerializedName.
 */
package com.garvatro.cardnetwork.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Private properties are read only during parsing, so outside code sees just name, expiry, id,
 * last four digits and state.
 */
data class Card(

    @SerializedName("cardholder_id")
    private val cardholderId: String,

    @SerializedName("created_date")
    private val createdDate: String?,

    @SerializedName("display_name")
    val displayName: String?,

    @SerializedName("expiry_month")
    val expiryMonth: String,

    @SerializedName("expiry_year")
    val expiryYear: String,

    @SerializedName("id")
    val id: String,

    @SerializedName("last_four")
    val panLast4Digits: String,

    @SerializedName("last_modified_date")
    private val lastModifiedDate: String?,

    @SerializedName("reference")
    private val reference: String?,

    @SerializedName("status")
    val state: CardState,

    @SerializedName("type")
    private val type: String,

    @SerializedName("is_single_use")
    private val isSingleUse: Boolean?

)
