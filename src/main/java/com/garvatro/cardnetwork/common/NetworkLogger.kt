/*
 * Contract for logging a thrown error with string key-value context and an optional session ID.
 */
package com.garvatro.cardnetwork.common

interface NetworkLogger {
    val sessionID: String?

    fun log(error: Throwable, additionalInfo: Map<String, String>)
}
