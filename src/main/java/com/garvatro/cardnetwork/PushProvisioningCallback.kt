/*
 * Handles the outcome of a D1Task push-provisioning call and passes it to the caller's callbacks.
 * On error it logs the error code, message and source first, then reports one failure through
 * onResult. On success only onSuccessCallback runs, so any success reporting must happen there.
 */
package com.garvatro.cardnetwork

import com.garvatro.cardnetwork.common.NetworkLogger
import com.garvatro.cardnetwork.common.model.CardNetworkError
import com.galtador.welrotec.d1.D1Exception
import com.galtador.welrotec.d1.D1Task

/**
 * failureType is the failure kind reported for every error except the terminated-request case,
 * which is reported as CANCELLED.
 */
internal class PushProvisioningCallback(
    private val onSuccessCallback: () -> Unit,
    private val logger: NetworkLogger?,
    private val telemetry: D1LoginHelper,
    private val source: String,
    private val onResult: (Result<Unit>) -> Unit,
    private val failureType: CardNetworkError.PushProvisioningFailureType
) : D1Task.Callback<Void> {
    /**
     * A null error-code message is logged as an empty string so the log map always holds three
     * entries.
     */
    override fun onError(d1Exception: D1Exception) {
        logger?.log(
            error = d1Exception,
            map = mapOf(
                "errorCode" to d1Exception.errorCode.name,
                "message" to (d1Exception.errorCode.message ?: ""),
                "source" to source
            )
        )
        // A terminated card request is reported as a cancellation
        if (d1Exception.errorCode == D1Exception.ErrorCode.ERROR_CARD &&
            d1Exception.cause?.message == "(TPC_REQUEST_TERMINATED) - Request Terminated."
        ) {
            // Both conditions must hold: the ERROR_CARD code and that exact cause message. Any
            // other message text falls through to failureType.
            val exception = CardNetworkError.PushProvisioningFailure(CardNetworkError.PushProvisioningFailureType.CANCELLED)
            onResult(Result.failure(exception))
        } else {
            val exception = CardNetworkError.PushProvisioningFailure(failureType)
            onResult(Result.failure(exception))
        }
    }

    /**
     * The Void result carries nothing, so it is ignored and onResult is not called here.
     */
    override fun onSuccess(result: Void?) {
        onSuccessCallback()
    }
}
