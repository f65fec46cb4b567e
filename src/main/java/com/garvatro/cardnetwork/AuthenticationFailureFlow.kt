/*
 * Emits a single AuthenticationFailure result to the given collector, with no network or key work.
 */
package com.garvatro.cardnetwork

import com.garvatro.cardnetwork.common.model.CardNetworkError
import kotlinx.coroutines.flow.FlowCollector

@PublishedApi
internal class AuthenticationFailureFlow {
    suspend fun emitTo(collector: FlowCollector<Result<String>>) {
        collector.emit(Result.failure(CardNetworkError.AuthenticationFailure))
    }
}
