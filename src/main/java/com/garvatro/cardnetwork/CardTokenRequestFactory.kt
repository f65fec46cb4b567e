/*
 * Each call creates a CardSuspend request for the stored card id.
 */
package com.garvatro.cardnetwork

internal class CardTokenRequestFactory(private val cardId: String) : () -> CardRequest {
    override fun invoke(): CardRequest = CardSuspend(cardId)
}
