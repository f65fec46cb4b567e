/*
 * A CardRequest subtype holding only a cardId; equality compares that id.
 */
package com.garvatro.cardnetwork

data class CardRevoke(val cardId: String) : CardRequest()
