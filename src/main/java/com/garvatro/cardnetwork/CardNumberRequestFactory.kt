/*
 * Each call creates a CardActivate request for the stored value.
 */
package com.garvatro.cardnetwork

internal class CardNumberRequestFactory(private val value: String) : () -> CardRequest {
    override fun invoke(): CardRequest = CardActivate(value)
}
