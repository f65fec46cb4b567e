package com.garvatro.cardnetwork

/**
 * Request to retrieve specific credentials of a card.
 *
 * @property cardId The unique identifier of the card.
 * @property credential The sensitive field to retrieve.
 */
data class GetCredentialsRequest(
    val cardId: String,
    val credential: SensitiveField
) : CardRequest() {
    /**
     * Overrides the data class default so the text is labelled GetCredentials and shows only these
     * two fields.
     */
    override fun toString(): String = "GetCredentials(cardId=$cardId, credential=$credential)"
}
