/*
 * Immutable CardRequest variant carrying only a cardholder identifier string.
 */
package com.garvatro.cardnetwork

data class GetCards(val cardholderId: String) : CardRequest()
