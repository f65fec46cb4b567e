package com.nordano.eecardlib.utils

/**
 * The card holder's language, for the messages the card backend sends.
 */
enum class EECardLocal {
    FR,
    EN
}
