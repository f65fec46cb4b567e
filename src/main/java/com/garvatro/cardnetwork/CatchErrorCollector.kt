package com.garvatro.cardnetwork

import com.garvatro.cardnetwork.common.NetworkLogger
import com.garvatro.cardnetwork.common.model.CardNetworkError
import com.garvatro.cardnetwork.common.model.ErrorResultMapper
import kotlinx.coroutines.flow.FlowCollector

/** Catch block collector that maps the exception to a failed Result (ServerIssue by default), logs and emits it. */
internal class CatchErrorCollector(
    private val logger: NetworkLogger?,
    private val cmsClient: CardNetworkClient,
    private val input: String?,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Result<Any?>>,
        cause: Throwable,
    ) {
        // Exceptions that are not already mapped become ServerIssue.
        val error = ErrorResultMapper.toFailure(cause, CardNetworkError.ServerIssue) as Result<Nothing>
        // The log source is the formatted GetCards request; a null input is replaced by an empty
        // string before formatting.
        logger?.log(
            error.exceptionOrNull() ?: CardNetworkError.ServerIssue,
            mapOf("source" to cmsClient.pathResolver.resolvePath(GetCards(input ?: ""))),
        )
        // The failure is emitted as a Result, so the flow ends normally instead of rethrowing.
        collector.emit(error)
    }
}
