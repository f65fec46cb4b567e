package com.garvatro.cardnetwork

/**
 * Request to retrieve the PIN of a card.
 *
 * @property cardId The unique identifier of the card.
 */
data class GetPinRequest(val cardId: String) : CardRequest() {
    /**
     * Overrides the data class default so the text is labelled GetPin.
     */
    override fun toString(): String = "GetPin(cardId=$cardId)"
}
