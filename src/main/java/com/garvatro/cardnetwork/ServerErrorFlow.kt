/*
 * Turns a throwable into a failure through ErrorResultMapper with ServerIssue as the fallback.
 * Logs that error with the resolved request path as its source, then emits the failure.
 */
package com.garvatro.cardnetwork

import com.garvatro.cardnetwork.common.NetworkLogger
import com.garvatro.cardnetwork.common.model.CardNetworkError
import com.garvatro.cardnetwork.common.model.ErrorResultMapper
import kotlinx.coroutines.flow.FlowCollector

internal class ServerErrorFlow(
    private val logger: NetworkLogger?,
    private val service: CardNetworkClient,
    private val lazyValue: Lazy<CardRequest>
) {
    suspend operator fun invoke(
        collector: FlowCollector<Result<Nothing>>,
        throwable: Throwable
    ) {
        val failure = ErrorResultMapper.toFailure(
            throwable,
            CardNetworkError.ServerIssue
        ) as Result<Nothing>
        // The fallback gives the log call a non-null error if the mapped result carries no
        // exception.
        val error = failure.exceptionOrNull() ?: CardNetworkError.ServerIssue
        logger?.log(
            error, mapOf(
                "source" to service.pathResolver.resolvePath(
                    lazyValue.value
                )
            )
        )
        collector.emit(failure)
    }
}
