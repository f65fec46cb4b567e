/*
 * A CardRequest subtype holding only a cardId; equality compares that id.
 */
package com.garvatro.cardnetwork

data class CardActivate(val cardId: String) : CardRequest()
