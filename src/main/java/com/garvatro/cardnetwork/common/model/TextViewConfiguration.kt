/*
 * Shared contract requiring a Compose TextStyle, implemented by the three view configurations.
 */
package com.garvatro.cardnetwork.common.model

import androidx.compose.ui.text.TextStyle

interface TextViewConfiguration {
    val textStyle: TextStyle
}
