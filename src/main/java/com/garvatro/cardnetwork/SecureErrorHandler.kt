/*
 * Maps a throwable through ErrorResultMapper, with SecureOperationsFailure as the fallback error,
 * and emits the resulting failure to the collector once per call.
 */
package com.garvatro.cardnetwork

import com.garvatro.cardnetwork.common.model.CardNetworkError
import com.garvatro.cardnetwork.common.model.ErrorResultMapper
import kotlinx.coroutines.flow.FlowCollector

internal class SecureErrorHandler {

    suspend operator fun invoke(
        collector: FlowCollector<Result<*>>,
        throwable: Throwable
    ) {
        collector.emit(
            ErrorResultMapper.toFailure(
                throwable,
                CardNetworkError.SecureOperationsFailure
            ) as Result<*>
        )
    }
}
