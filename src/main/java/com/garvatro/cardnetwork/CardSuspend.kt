package com.garvatro.cardnetwork

/**
 * Immutable data model representing a card request.
 */
data class CardSuspend(val cardId: String) : CardRequest()
