/*
 * Chooses the issuing API root URL from the client's environment, giving separate sandbox and
 * production hosts.
 */
package com.garvatro.cardnetwork

import com.garvatro.cardnetwork.common.model.Environment

internal class BaseUrlProvider(
    private val client: CardPathResolver
) : () -> String {
    /**
     * The when has no else branch, so any new Environment value makes this fail to compile until
     * it gets a URL.
     */
    override fun invoke(): String = when (client.environment) {
        Environment.SANDBOX -> "https://api.sandbox.cardplatform.example/issuing/"
        Environment.PRODUCTION -> "https://api.cardplatform.example/issuing/"
    }
}
