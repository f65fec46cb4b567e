/*
 * A cardholder's card. activate, suspend and revoke each pair a target CardState with the matching
 * service call and go through changeState. changeState captures the request time, builds a
 * StateChangeCollector with the state and its log source, and collects the call's flow on the
 * manager's main scope, which hands the outcome to the completion handler.
 */
package com.garvatro.cardmanagement.model

import com.garvatro.cardmanagement.CheckoutCardManager
import com.garvatro.cardmanagement.StateChangeCollector
import com.garvatro.cardnetwork.data.dto.CardRevokeReason
import com.garvatro.cardnetwork.data.dto.CardSuspendReason
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * A card of the cardholder, with its state changes. Ids are never logged: the log identifier is the
 * id's last four characters.
 */
class Card internal constructor(
    @JvmField val id: String,
    @JvmField internal val manager: CheckoutCardManager,
) {
    /**
     * Computed on first use: an id such as "card-9f3a" gives "9f3a", and an id shorter than four
     * characters is kept whole.
     */
    @JvmField
    internal val logIdentifier: Lazy<String> = lazy { id.takeLast(4) }

    fun activate(token: String, completionHandler: (Result<Unit>) -> Unit) =
        changeState(CardState.ACTIVE, completionHandler) { manager.service.activateCard(token, id) }

    fun suspend(reason: CardSuspendReason, token: String, completionHandler: (Result<Unit>) -> Unit) =
        changeState(CardState.SUSPENDED, completionHandler) { manager.service.suspendCard(token, reason, id) }

    fun revoke(reason: CardRevokeReason, token: String, completionHandler: (Result<Unit>) -> Unit) =
        changeState(CardState.REVOKED, completionHandler) { manager.service.revokeCard(token, reason, id) }

    private fun changeState(
        state: CardState,
        completionHandler: (Result<Unit>) -> Unit,
        operation: () -> Flow<Result<Unit>>,
    ) {
        val collector = StateChangeCollector(this, state, toLogEventSource(state), Calendar.getInstance(), completionHandler)
        // The operation lambda runs inside the coroutine, so the service flow is created and
        // collected there, after changeState has returned.
        manager.scope.launch {
            @Suppress("UNCHECKED_CAST")
            operation().collect(collector as FlowCollector<Result<Unit>>)
        }
    }

    companion object {
        internal fun fromNetworkCard(card: com.garvatro.cardnetwork.data.dto.Card, manager: CheckoutCardManager): Card =
            Card(card.id, manager)
    }
}
