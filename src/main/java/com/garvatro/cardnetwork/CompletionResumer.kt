/*
 * Turns a result callback into a no-argument action that reports success.
 */
package com.garvatro.cardnetwork

internal class CompletionResumer(private val onResult: (Result<Unit>) -> Unit) : () -> Unit {
    override fun invoke() {
        onResult(Result.success(Unit))
    }
}
