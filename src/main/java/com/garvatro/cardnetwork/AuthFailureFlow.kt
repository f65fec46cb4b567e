/*
 * Emits one failed result carrying CardNetworkError.AuthenticationFailure to the given collector
 * and keeps no state.
 */
package com.garvatro.cardnetwork

import com.garvatro.cardnetwork.common.model.CardNetworkError
import kotlinx.coroutines.flow.FlowCollector

internal class AuthFailureFlow {

    suspend operator fun invoke(
        collector: FlowCollector<Result<Nothing>>
    ) {
        collector.emit(Result.failure(CardNetworkError.AuthenticationFailure))
    }
}
