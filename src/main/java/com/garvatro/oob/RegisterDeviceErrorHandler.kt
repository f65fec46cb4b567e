/*
 * Turns a failed device registration into an emitted CheckoutOOBError, taking the collector and
 * thrown cause the way Flow.catch does. Causes other than IOException and HttpException are first
 * logged with the registration details. Every cause is then converted with a configuration-error
 * fallback and emitted.
 */
package com.garvatro.oob

import com.garvatro.oob.error.CheckoutOOBError
import com.garvatro.oob.error.ErrorExtensions.emitOOBError
import com.garvatro.oob.model.CardLocale
import com.garvatro.oob.model.PhoneNumber
import com.garvatro.oob.network.api.OOBNetworkClientImpl
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

/**
 * Logs failures of the device registration that are neither network nor HTTP errors and
 * emits every failure as a [CheckoutOOBError].
 */
internal class RegisterDeviceErrorHandler(
  private val impl: OOBNetworkClientImpl,
  private val token: String,
  private val cardId: String,
  private val cardLocale: CardLocale,
  private val phoneNumber: PhoneNumber
) : suspend (FlowCollector<Result<Unit>>, Throwable) -> Unit {
  override suspend fun invoke(collector: FlowCollector<Result<Unit>>, cause: Throwable) {
    if (cause !is IOException && cause !is HttpException) {
      // A null cause message is replaced with fixed text, so the log always receives a message.
      impl.logRequestForRegisterDeviceEvent(
        token,
        cardId,
        cardLocale.value,
        phoneNumber,
        false,
        cause.message ?: "Unexpectedly failed to register device"
      )
    }
    collector.emitOOBError(
      impl.throwableDelegate.toCheckoutOOBError(
        cause,
        CheckoutOOBError.ConfigurationError(
          "UNEXPECTED_CONFIGURATION_ERROR", "Unexpectedly failed to register device"
        ),
        true
      )
    )
  }
}
