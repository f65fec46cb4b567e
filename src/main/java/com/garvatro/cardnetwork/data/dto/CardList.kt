package com.garvatro.cardnetwork.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Wraps the "cards" array of a card list response.
 */
internal data class CardList(

    @SerializedName("cards")
    val cards: List<Card>
)
