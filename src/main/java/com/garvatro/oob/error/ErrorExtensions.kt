/*
 * Helpers that emit CheckoutOOBError failures into a Result flow and sort IOExceptions into
 * connection failures.
 */
package com.garvatro.oob.error

import java.io.IOException
import java.net.SocketException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlin.Result
import kotlinx.coroutines.flow.FlowCollector

object ErrorExtensions {
    suspend fun FlowCollector<Result<Unit>>.emitOOBError(error: CheckoutOOBError) {
        emit(Result.failure(error))
    }

    suspend fun FlowCollector<Result<Unit>>.emitConfigurationError(
        code: String,
        message: String
    ) {
        emitOOBError(CheckoutOOBError.ConfigurationError(code, message))
    }

    /**
     * Matches these types and their subclasses, so ConnectException counts as a connection
     * failure. SocketTimeoutException extends InterruptedIOException and therefore returns false.
     */
    internal fun IOException.isConnectionFailure(): Boolean {
        return this is SocketException || this is UnknownHostException || this is SSLException
    }
}
