/*
 * Compose text style for a PIN view, adding nothing beyond the shared interface.
 */
package com.garvatro.cardnetwork.common.model

import androidx.compose.ui.text.TextStyle

data class PinViewConfiguration(
    override val textStyle: TextStyle,
): TextViewConfiguration
