/*
 * Compose text style for a security code view, with no extra settings.
 */
package com.garvatro.cardnetwork.common.model

import androidx.compose.ui.text.TextStyle

data class SecurityCodeViewConfiguration(
    override val textStyle: TextStyle,
): TextViewConfiguration
