/*
 * String codes for a missing connection, a failed connection and a timeout.
 */
package com.garvatro.oob.error

object ConnectivityErrorCode {
    const val E1006_NO_INTERNET_CONNECTION = "NO_INTERNET_CONNECTION"
    const val E1007_CONNECTION_FAILED = "CONNECTION_FAILED"
    const val E1008_CONNECTION_TIMEOUT = "CONNECTION_TIMEOUT"
}
