package com.nordano.eecardlib.utils

/**
 * The card backend the SDKs talk to.
 */
enum class CardEnvironment {
    PRODUCTION,
    SANDBOX
}
