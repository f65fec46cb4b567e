/*
 * Wraps a Compose Text in an Android view so view-based layouts can host it. The text and style
 * are fixed at construction and never change afterwards.
 */
package com.garvatro.cardnetwork

import android.content.Context
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle

/**
 * Secure text view for Compose integration.
 */
class SecureTextView(
    context: Context,
    /** The text content to display securely. */
    private val text: String,
    /** The text style to apply. */
    private val textStyle: TextStyle,
) : AbstractComposeView(context) {
    /**
     * AbstractComposeView composes this once the view is attached to a window, drawing the
     * constructor text with the given style.
     */
    @Composable
    override fun Content() {
        Text(
            text = text,
            modifier =
                Modifier.semantics(mergeDescendants = false) {
                    contentDescription = ""
                },
            style = textStyle,
        )
    }
}
