/*
 * Turns a Throwable into a failure Result, logs it with the path resolved from the request, and
 * emits it to the collector. The lazy request is only read when a logger is present.
 */
package com.garvatro.cardnetwork

import com.garvatro.cardnetwork.common.NetworkLogger
import com.garvatro.cardnetwork.common.model.CardNetworkError
import com.garvatro.cardnetwork.common.model.ErrorResultMapper
import kotlinx.coroutines.flow.FlowCollector

@PublishedApi
internal class ErrorMappingFlow(
    private val logger: NetworkLogger?,
    private val repository: CardNetworkClient,
    private val request: Lazy<CardRequest>
) : suspend (FlowCollector<Result<String>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<String>>, cause: Throwable) = emitTo(collector, cause)

    suspend fun emitTo(collector: FlowCollector<Result<String>>, cause: Throwable) {
        val default = CardNetworkError.SecureOperationsFailure
        val failure = ErrorResultMapper.toFailure(cause, default) as Result<Nothing>
        // With no logger, the failure is still emitted.
        if (logger != null) {
            logger.log(
                failure.exceptionOrNull() ?: default,
                mapOf("source" to repository.pathResolver.resolvePath(request.value))
            )
        }
        collector.emit(failure)
    }
}
