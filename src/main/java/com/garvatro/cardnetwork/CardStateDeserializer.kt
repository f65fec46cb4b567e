/*
 * Turns a JSON card state into a CardState. It matches entry names without regard to case and
 * falls back to INVALID instead of throwing.
 */
package com.garvatro.cardnetwork

import com.garvatro.cardnetwork.data.dto.CardState
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.util.Locale

internal class CardStateDeserializer : JsonDeserializer<CardState> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CardState {
        return try {
            // Locale.ENGLISH keeps upper-casing independent of the device locale. A JSON null
            // gives a null string, which matches no name and so gives INVALID.
            val stateString = json?.asString?.uppercase(Locale.ENGLISH)
            CardState.entries.firstOrNull { it.name == stateString } ?: CardState.INVALID
        } catch (e: Exception) {
            // Values that are not strings, such as a JSON object, make asString throw; they end up
            // here as INVALID.
            CardState.INVALID
        }
    }
}
