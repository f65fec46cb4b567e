/*
 * Wraps the card array found under the JSON key cards.
 */
package com.garvatro.cardnetwork.data.dto

import com.google.gson.annotations.SerializedName

data class CardList(

    @SerializedName("cards")
    val cards: List<Card>
)
