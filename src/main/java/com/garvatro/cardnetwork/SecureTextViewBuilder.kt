package com.garvatro.cardnetwork

import android.content.Context
import androidx.compose.ui.platform.AbstractComposeView
import com.garvatro.cardnetwork.common.model.PanViewConfiguration
import com.garvatro.cardnetwork.common.model.SecurityCodeViewConfiguration
import com.garvatro.cardnetwork.common.model.TextViewConfiguration

/**
 * Builds the secure views from decrypted values. Throws on a value it cannot show; CardService turns
 * that into SecureOperationsFailure.
 */
internal class SecureTextViewBuilder(private val panFormatUtil: PanFormatUtil) {

    /** A PAN is shown in groups of four joined by the configured separator. */
    fun build(secureData: String, configuration: TextViewConfiguration, context: Context): AbstractComposeView {
        check(secureData.isNotEmpty()) { "No secure value to show" }
        val text = if (configuration is PanViewConfiguration) {
            panFormatUtil.format(secureData, configuration.separator)
        } else {
            secureData
        }
        return SecureTextView(context, text, configuration.textStyle)
    }

    /** Splits "pan,cvc" into the PAN view and the security code view. */
    fun buildSecureProperties(
        secureData: String,
        panConfiguration: PanViewConfiguration,
        securityCodeConfiguration: SecurityCodeViewConfiguration,
        context: Context,
    ): Pair<AbstractComposeView, AbstractComposeView> {
        val parts = secureData.split(",")
        check(parts.size == 2) { "Expected a PAN and a security code" }
        return build(parts[0], panConfiguration, context) to build(parts[1], securityCodeConfiguration, context)
    }
}
