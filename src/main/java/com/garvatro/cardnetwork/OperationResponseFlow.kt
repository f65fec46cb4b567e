/*
 * Runs one suspending action and turns its OperationResponse into a single Result<Unit> for the
 * collector: null means no data, hasFailed means an InvalidRequest built from failureDetail, and
 * anything else is success. Failures are logged through the optional logger. The lazy request is
 * resolved only on the null path, to name the log source.
 */
package com.garvatro.cardnetwork

import com.garvatro.cardnetwork.common.NetworkLogger
import com.garvatro.cardnetwork.common.model.CardNetworkError
import com.garvatro.cardnetwork.data.dto.OperationResponse
import kotlinx.coroutines.flow.FlowCollector

internal class OperationResponseFlow(
    private val action: suspend () -> OperationResponse?,
    private val logger: NetworkLogger?,
    private val service: CardNetworkClient,
    private val lazyRequest: Lazy<CardRequest>,
    private val failureDetail: String
) {
    suspend operator fun invoke(collector: FlowCollector<Result<Unit>>) {
        val response = action()
        val result: Result<Unit> = when {
            response == null -> {
                logger?.log(
                    NoDataErrors.noDataError, mapOf(
                        "source" to service.pathResolver.resolvePath(
                            lazyRequest.value
                        )
                    )
                )
                Result.failure(NoDataErrors.noDataError)
            }
            response.hasFailed -> {
                val failure = CardNetworkError.InvalidRequest(failureDetail)
                if (logger != null && response.hasFailed) {
                    // Collect the failure details the response carries
                    val metadata = mutableMapOf<String, String>()
                    response.requestID?.let { metadata["requestID"] = it }
                    // Codes are joined with " ; ", so ["a","b"] becomes "a ; b"; absent fields are
                    // left out of the map.
                    response.errorCodes?.let { metadata["errorCodes"] = it.joinToString(" ; ") }
                    response.errorType?.let { metadata["errorType"] = it }
                    logger.log(
                        failure,
                        metadata
                    )
                }
                Result.failure(failure)
            }
            else -> Result.success(Unit)
        }
        // Emits once per call; an exception thrown by action propagates without emitting.
        collector.emit(result)
    }

}
