/*
 * Runs push provisioning for one card. It logs in with the given data, and the block passed to
 * login adds the card to OEM using the stored token.
 */
package com.garvatro.cardnetwork

import com.garvatro.cardnetwork.common.model.CardNetworkError
import com.galtador.welrotec.d1.D1Task

/**
 * Provisioning action: logs in to D1, then adds the digital card to OEM.
 */
internal class ProvisionWithFallbackAction(
    private val service: CardService,
    private val d1Task: D1Task,
    private val data: String,
    private val onResult: (Result<CardProvisioningData>) -> Unit,
    private val token: String,
) : () -> Unit {
    override fun invoke() {
        val loginVlp = service.provisionUtils
        val networkLogger = service.logger
        loginVlp.login(
            d1Task,
            networkLogger,
            data,
            onResult,
        ) {
            // onResult goes to login, CompletionResumer and PushProvisioningCallback alike, so any
            // of them may report the outcome. A failure here carries OPERATION_FAILURE and its
            // message.
            val callback = CompletionResumer(onResult)
            d1Task.addDigitalCardToOEM(
                token,
                PushProvisioningCallback(
                    callback,
                    networkLogger,
                    loginVlp,
                    "D1 Add Digital Card to OEM Failure",
                    onResult,
                    CardNetworkError.PushProvisioningFailureType.OPERATION_FAILURE,
                ),
            )
        }
    }
}
