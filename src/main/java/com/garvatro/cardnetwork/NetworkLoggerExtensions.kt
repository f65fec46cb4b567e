/*
 * Shorthands for a NetworkLogger's session ID, for error logging with extra info, and for a bearer
 * header.
 */
package com.garvatro.cardnetwork

import com.garvatro.cardnetwork.common.NetworkLogger

internal fun NetworkLogger.getSessionID(): String? = sessionID

internal fun NetworkLogger.log(error: Throwable, map: Map<String, String>) = log(error, additionalInfo = map)

internal fun String.asBearerToken(): String = AuthorizationHeader.bearer(this)
