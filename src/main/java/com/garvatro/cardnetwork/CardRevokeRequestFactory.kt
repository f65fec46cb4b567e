/*
 * Each call creates a new CardRevoke request for the stored card id.
 */
package com.garvatro.cardnetwork

internal class CardRevokeRequestFactory(private val cardId: String) : () -> CardRequest {
    override fun invoke(): CardRequest = CardRevoke(cardId)
}
