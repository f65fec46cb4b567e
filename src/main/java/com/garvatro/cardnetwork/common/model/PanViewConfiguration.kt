/*
 * Compose text style for a PAN view, plus a separator string.
 */
package com.garvatro.cardnetwork.common.model

import androidx.compose.ui.text.TextStyle

data class PanViewConfiguration(
    override val textStyle: TextStyle,
    val separator: String
): TextViewConfiguration
