package com.garvatro.cardmanagement.logging

import com.garvatro.cardmanagement.model.CardState

/** What the card management layer logs. Cards appear by their log identifier. */
sealed class LogEvent {
    data class CardList(val cardLogIdentifiers: List<String>) : LogEvent()

    data class Failure(val source: String, val error: Throwable) : LogEvent()

    data class StateManagement(
        val logIdentifier: String,
        val cardId: String,
        val requestedState: CardState,
        val source: String,
    ) : LogEvent()
}
