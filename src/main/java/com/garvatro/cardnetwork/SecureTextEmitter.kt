/*
 * Collector adapter that turns each Result<String> into a Result<SecureTextView> for the wrapped
 * collector. Non-empty text is grouped when the configuration is a PanViewConfiguration, then
 * wrapped in a SecureTextView built from the service's context and the configuration's text style.
 */
package com.garvatro.cardnetwork

import com.garvatro.cardnetwork.common.model.CardNetworkError
import com.garvatro.cardnetwork.common.model.PanViewConfiguration
import com.garvatro.cardnetwork.common.model.TextViewConfiguration
import kotlinx.coroutines.flow.FlowCollector

internal class SecureTextEmitter(
    private val collector: FlowCollector<Result<SecureTextView>>,
    private val service: CardService,
    private val configuration: TextViewConfiguration
) : FlowCollector<Result<String>> {

    override suspend fun emit(value: Result<String>) {
        val deformatPlainText = value.getOrNull()
        // A success holding an empty string also becomes a failure, with SecureOperationsFailure
        // used when there is no exception.
        val result: Result<SecureTextView> = if (deformatPlainText.isNullOrEmpty()) {
            Result.failure(
                value.exceptionOrNull()
                    ?: CardNetworkError.SecureOperationsFailure
            )
        } else {
            // PAN is shown in groups of four digits joined by the configured separator
            val pt: String = if (configuration is PanViewConfiguration) {
                // With separator " ", "123456789012345" gives "1234 5678 9012 345", so the last
                // group may be shorter.
                deformatPlainText.chunked(4).joinToString(configuration.separator)
            } else {
                deformatPlainText
            }

            val textView = SecureTextView(
                service.context,
                pt,
                configuration.textStyle
            )
            Result.success(textView)
        }
        collector.emit(result)
    }
}
