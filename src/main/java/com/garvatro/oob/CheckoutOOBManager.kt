/*
 * Public entry point that combines a biometric check, an event logger and a lazily built
 * dependency graph into two suspend calls, payment authentication and device registration, each
 * returning a Flow of Result. Construction sets up the logger and logs initialization but builds
 * no graph. The first access to networkClient asks the graph for its client, and that access
 * builds the graph.
 */
package com.garvatro.oob

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.biometric.BiometricManager
import com.garvatro.oob.common.logger.EventLoggerProvider
import com.garvatro.oob.common.logger.Logger
import com.garvatro.oob.common.logger.model.LoggingEvent
import com.garvatro.oob.common.logger.utils.logEvent
import com.garvatro.oob.di.GraphInjector
import com.garvatro.oob.di.OOBGraphInjector
import com.garvatro.oob.logging.eventtype.OOBManagerEventType
import com.garvatro.oob.model.Authentication
import com.garvatro.oob.model.DeviceRegistration
import kotlinx.coroutines.flow.Flow

class CheckoutOOBManager(
  private val biometricManager: BiometricManager,
  graphInjector: GraphInjector,
  private val context: Context,
  private val environment: Environment,
  @VisibleForTesting internal val logger: Logger<LoggingEvent>
) {

  /**
   * Convenience constructor that derives the biometric manager, graph injector and logger from the
   * context and environment.
   */
  constructor(
    context: Context,
    environment: Environment
  ) : this(
    BiometricManager.from(context),
    OOBGraphInjector(context, environment),
    context,
    environment,
    EventLoggerProvider.provide()
  )
  internal val graph by lazy(GraphInitializer(graphInjector))
  init {
    logger.setup(context, environment)
    // Runs after setup on every construction, so each manager instance logs one initialization
    // event.
    logger.logEvent(OOBManagerEventType.SDK_INITIALIZE)
  }

  @VisibleForTesting internal val networkClient by lazy(NetworkClientProvider(this))

  /**
   * Starts the out of band payment authentication.
   * @param paymentAuthentication contains the details needed to authenticate the payment out of band
   */
  suspend fun authenticatePayment(paymentAuthentication: Authentication): Flow<Result<Unit>> =
    networkClient.authenticatePayment(
      paymentAuthentication.transactionId,
      paymentAuthentication.token,
      paymentAuthentication.cardId,
      paymentAuthentication.method,
      paymentAuthentication.decision
    )

  @VisibleForTesting
  internal fun isBiometricSupported(): Boolean {
    // SUCCESS and NONE_ENROLLED both count as supported, so a device with no enrolled biometrics
    // still returns true; any other code, such as BIOMETRIC_ERROR_NO_HARDWARE, falls to else and
    // returns false.
    return when (biometricManager.canAuthenticate(AUTHENTICATORS)) {
      BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED,
      BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> {
        false
      }
      BiometricManager.BIOMETRIC_SUCCESS,
      BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
        true
      }
      else -> {
        false
      }
    }
  }

  /**
   * Starts the device registration for the given customer.
   * @param deviceRegistration contains the token, card id, application id, card locale and
   * phone number used for the device registration
   */
  suspend fun registerDevice(deviceRegistration: DeviceRegistration): Flow<Result<Unit>> {
    // Any result other than BIOMETRIC_SUCCESS logs this event, not only NONE_ENROLLED, and the
    // registration goes ahead either way.
    if (biometricManager.canAuthenticate(AUTHENTICATORS) != BiometricManager.BIOMETRIC_SUCCESS) {
      logger.logEvent(OOBManagerEventType.BIOMETRICS_NOT_ENROLLED)
    }
    return with(deviceRegistration) {
      networkClient.registerDevice(
        token,
        cardId,
        applicationID,
        cardLocale,
        phoneNumber
      )
    }
  }

  companion object {
    const val VERSION = "1.0.0"

    /**
     * The two flags are ORed, so canAuthenticate is asked about strong or weak biometrics
     * together.
     */
    @VisibleForTesting
    internal const val AUTHENTICATORS =
      BiometricManager.Authenticators.BIOMETRIC_STRONG or
        BiometricManager.Authenticators.BIOMETRIC_WEAK
  }
}
