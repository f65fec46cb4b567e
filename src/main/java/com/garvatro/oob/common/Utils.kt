package com.garvatro.oob.common

import com.garvatro.oob.Environment

internal object Utils {

    @Suppress("SpellCheckingInspection")
    /**
     * The system property oob.baseUrl, when set, replaces the environment's URL (a stand-in server).
     */
    fun Environment.baseUrl() = System.getProperty("oob.baseUrl") ?: when (this) {
        Environment.SANDBOX -> "https://api.sandbox.garvatro.com/issuing/"
        Environment.PRODUCTION -> "https://api.garvatro.com/issuing/"
    }

    /**
     * The range excludes 8, so 1 to 7 characters pass.
     */
    fun String.isValidPhoneCountryCode() =
        isNotBlank() && (1..<8).contains(element = length)

    /**
     * 6 to 25 characters pass; blank strings always fail.
     */
    fun String.isValidPhoneNumber() =
        isNotBlank() && (6..<26).contains(element = length)
}
