/*
 * Turns a comma-joined PAN and CVV string into a pair of SecureTextViews and forwards it
 * downstream. Malformed or failed input becomes a failed Result instead.
 */
package com.garvatro.cardnetwork

import com.garvatro.cardnetwork.common.model.CardNetworkError
import com.garvatro.cardnetwork.common.model.PanViewConfiguration
import com.garvatro.cardnetwork.common.model.SecurityCodeViewConfiguration
import kotlinx.coroutines.flow.FlowCollector

internal class PanAndCvvViewMapper(
    private val downstream: FlowCollector<Result<Pair<SecureTextView, SecureTextView>>>,
    private val service: CardService,
    private val panConfig: PanViewConfiguration,
    private val cvcConfig: SecurityCodeViewConfiguration,
) : FlowCollector<Result<String>> {
    override suspend fun emit(value: Result<String>) {
        // Exactly two parts are required. For example, "1234567812345678,123" gives PAN groups
        // 1234, 5678, 1234, 5678 joined with the separator, and a 15-digit PAN ends with a 3-digit
        // group.
        val pair =
            value.getOrNull()?.split(",")?.takeIf { it.size == 2 }?.let { parts ->
                val panView =
                    SecureTextView(
                        service.context,
                        parts[0].chunked(4).joinToString(panConfig.separator),
                        panConfig.textStyle,
                    )
                val cvcView = SecureTextView(service.context, parts[1], cvcConfig.textStyle)
                Result.success(panView to cvcView)
            } ?: Result.failure(value.exceptionOrNull() ?: CardNetworkError.SecureOperationsFailure)
        // Emits one Result per input. A failed upstream Result keeps its own exception, while a
        // success without exactly one comma becomes SecureOperationsFailure.
        downstream.emit(pair)
    }
}
