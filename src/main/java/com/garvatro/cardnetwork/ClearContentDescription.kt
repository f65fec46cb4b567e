/*
 * Semantics block that sets the receiver's content description to an empty string. Its object form
 * lets it be passed directly as a lambda.
 */
package com.garvatro.cardnetwork

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal object ClearContentDescription : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = ""
    }
}
