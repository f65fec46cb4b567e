/*
 * Turns a failed payment authentication into an emitted CheckoutOOBError; its shape matches the
 * action Flow.catch takes, a collector plus the thrown cause. Causes other than IOException and
 * HttpException are first logged through the network client, then every cause is converted and
 * emitted.
 */
package com.garvatro.oob

import com.garvatro.oob.error.CheckoutOOBError
import com.garvatro.oob.error.ErrorExtensions.emitOOBError
import com.garvatro.oob.model.Decision
import com.garvatro.oob.model.Method
import com.garvatro.oob.network.api.OOBNetworkClientImpl
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

/**
 * Logs failures of the payment authentication that are neither network nor HTTP errors and
 * emits every failure as a [CheckoutOOBError].
 */
internal class AuthenticatePaymentErrorHandler(
  private val impl: OOBNetworkClientImpl,
  private val transactionId: String,
  private val token: String,
  private val method: Method,
  private val decision: Decision
) : suspend (FlowCollector<Result<Unit>>, Throwable) -> Unit {
  override suspend fun invoke(collector: FlowCollector<Result<Unit>>, cause: Throwable) {
    if (cause !is IOException && cause !is HttpException) {
      // cause.message is passed as it is, so the logged message may be null.
      impl.logRequestForAuthenticatePaymentEvent(
        transactionId,
        token,
        method.name,
        decision.name,
        false,
        cause.message
      )
    }
    // The last argument is false here, where the device registration handler passes true.
    collector.emitOOBError(
      impl.throwableDelegate.toCheckoutOOBError(
        cause,
        CheckoutOOBError.ConfigurationError(
          "UNEXPECTED_CONFIGURATION_ERROR", "Unexpectedly failed to authenticate the payment"
        ),
        false
      )
    )
  }
}
