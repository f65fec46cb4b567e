/*
 * Exposes card operations for one injected client: activate, suspend and revoke, listing cards,
 * showing secure card data as Compose views, and adding a card to Google Wallet through a D1Task.
 * Lifecycle calls go through the client's shared operation wrapper. Display calls first check the
 * single-use token, then map the fetched string into a view. Wallet provisioning stores the built
 * task in a field, so handleCardResult only has something to forward after addCardToGoogleWallet
 * has run. The logger set through setLogger is shared by all of these calls.
 */
package com.garvatro.cardnetwork

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.compose.ui.platform.AbstractComposeView

import com.garvatro.cardnetwork.common.NetworkLogger
import com.garvatro.cardnetwork.common.model.CardNetworkError
import com.garvatro.cardnetwork.common.model.PanViewConfiguration
import com.garvatro.cardnetwork.common.model.PinViewConfiguration
import com.garvatro.cardnetwork.common.model.SecurityCodeViewConfiguration
import com.garvatro.cardnetwork.common.model.TextViewConfiguration
import com.garvatro.cardnetwork.common.model.handleError
import com.garvatro.cardnetwork.data.core.ProvisioningConfiguration
import com.garvatro.cardnetwork.data.dto.CardList
import com.garvatro.cardnetwork.data.dto.CardRevokeReason
import com.garvatro.cardnetwork.data.dto.CardSuspendReason
import com.galtador.welrotec.d1.ConfigParams
import com.galtador.welrotec.d1.D1Params
import com.galtador.welrotec.d1.D1Task
import com.galtador.welrotec.d1.card.OEMPayType

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class CardService @Inject internal constructor(
    internal val cmsClient: CardNetworkClient,
    private val tokenUtils: JwtUtils,
    private val panFormatUtil: PanFormatUtil,
    internal val provisionUtils: D1LoginHelper,
    private val secureTextViewBuilder: SecureTextViewBuilder,
    internal val context: Context
) {
    /**
     * Task from the latest addCardToGoogleWallet call, or null when none was built or building it
     * failed.
     */
    private var task: D1Task? = null
    /**
     * Null turns off logging, and the client calls then receive a null session ID.
     */
    internal var logger: NetworkLogger? = null
    fun setLogger(logger: NetworkLogger?) {
        this.logger = logger
    }

    /**
     * The lambda reads logger?.sessionID when the wrapper invokes it, not when this method is
     * called, so a logger change in between is picked up.
     */
    fun activateCard(sessionToken: String, cardId: String): Flow<Result<Unit>> {
        return cmsClient.performCardOperation(
            logger = logger,
            operationCall = { cmsClient.activateCard(logger?.sessionID, sessionToken, cardId) },
            errorMessage = "Cannot activate the card",
            cardId = cardId
        )
    }

    fun suspendCard(
        sessionToken: String,
        reason: CardSuspendReason,
        cardId: String
    ): Flow<Result<Unit>> {
        return cmsClient.performCardOperation(
            logger = logger,
            operationCall = { cmsClient.suspendCard(logger?.sessionID, sessionToken, reason, cardId) },
            errorMessage = "Cannot suspend the card",
            cardId = cardId
        )
    }

    fun revokeCard(sessionToken: String, reason: CardRevokeReason, cardId: String): Flow<Result<Unit>> {
        return cmsClient.performCardOperation(
            logger = logger,
            operationCall = { cmsClient.revokeCard(logger?.sessionID, sessionToken, reason, cardId) },
            errorMessage = "Cannot revoke the card",
            cardId = cardId
        )
    }

    fun getCards(sessionToken: String): Flow<Result<CardList>> {
        return cmsClient.getCards(sessionToken, logger)
    }

    fun displayPan(
        cardId: String,
        singleUseToken: String,
        panTextViewConfiguration: PanViewConfiguration
    ): Flow<Result<AbstractComposeView>> {
        // The fetch lambda is only invoked after the single-use token passes validation.
        return performDisplaySecureResult(
            singleUseToken,
            panTextViewConfiguration
        ){ cmsClient.getSecurePAN(cardId, singleUseToken) }
    }

    fun displaySecurityCode(
        cardId: String,
        singleUseToken: String,
        securityCodeViewConfiguration: SecurityCodeViewConfiguration
    ): Flow<Result<AbstractComposeView>> {
        return performDisplaySecureResult(
            singleUseToken,
            securityCodeViewConfiguration
        ){ cmsClient.getSecureCVC(cardId, singleUseToken) }
    }

    /**
     * Fetches the PAN and security code in one request and builds both views from that single
     * returned string.
     */
    fun displayPANAndSecurityCode(
        cardId: String,
        singleUseToken: String,
        panTextViewConfiguration: PanViewConfiguration,
        securityCodeViewConfiguration: SecurityCodeViewConfiguration
    ): Flow<Result<Pair<AbstractComposeView, AbstractComposeView>>> {
        return performDisplaySecurePropertiesResult(
            singleUseToken,
            panTextViewConfiguration,
            securityCodeViewConfiguration
        ){ cmsClient.getSecureProperties(cardId, singleUseToken) }
    }

    fun displayPin(
        cardId: String,
        singleUseToken: String,
        pinViewConfiguration: PinViewConfiguration
    ): Flow<Result<AbstractComposeView>> {
        return performDisplaySecureResult(
            singleUseToken,
            pinViewConfiguration
        ){ cmsClient.getSecurePin(cardId, singleUseToken) }
    }

    /**
     * Builds the task, then the card and core params, then starts configuration. Each setup
     * failure is logged, reported to completionHandler as CONFIGURATION_FAILURE, and returns
     * without calling configure.
     */
    fun addCardToGoogleWallet(
        activity: Activity,
        cardId: String,
        cardholderId: String,
        configuration: ProvisioningConfiguration,
        token: String,
        completionHandler: (Result<Unit>) -> Unit
    ) {
        // Any build exception is swallowed and turned into a null task, which the check below
        // reports.
        try {
            task = D1Task.Builder()
                .setContext(activity)
                .setIssuerID(configuration.issuerID)
                .setD1ServiceRSAExponent(configuration.serviceRSAExponent)
                .setD1ServiceRSAModulus(configuration.serviceRSAModulus)
                .setD1ServiceURL(configuration.serviceURL)
                .setDigitalCardURL(configuration.digitalCardURL)
                .build()
        } catch (_: Exception) {
            task = null
        }

        // A failed build also clears any task kept from an earlier call, so handleCardResult then
        // does nothing.
        if (task == null) {
            logger?.log(
                CardNetworkError.Misconfigured("Unable to create task for adding card to Google Wallet"),
                mapOf("source" to "D1 Create Task Failure")
            )
            completionHandler(Result.failure(CardNetworkError.PushProvisioningFailure(CardNetworkError.PushProvisioningFailureType.CONFIGURATION_FAILURE)))

            return
        }

        // task is a mutable property, so let captures one non-null reference for the rest of the
        // setup.
        task?.let {
            var configCard: D1Params? = null
            // Catches Throwable rather than Exception, so errors from the provisioning library
            // also reach the handler.
            try {
                configCard = ConfigParams.buildConfigCard(activity, OEMPayType.GOOGLE_PAY, null)
            } catch (e: Throwable) {
                logger?.log(
                    CardNetworkError.Misconfigured("Unable to build config card"),
                    mapOf("source" to "D1 Configuration Failure")
                )
                completionHandler(Result.failure(CardNetworkError.PushProvisioningFailure(CardNetworkError.PushProvisioningFailureType.CONFIGURATION_FAILURE)))

                return
            }

            var configCore: D1Params? = null
            try {
                configCore = ConfigParams.buildConfigCore(cardholderId)
            } catch (e: Throwable) {
                logger?.log(
                    CardNetworkError.Misconfigured("Unable to build config core"),
                    mapOf("source" to "D1 Configuration Failure")
                )
                completionHandler(Result.failure(CardNetworkError.PushProvisioningFailure(CardNetworkError.PushProvisioningFailureType.CONFIGURATION_FAILURE)))

                return
            }

            // The callback holds a fallback action built from this service, the task, the token
            // and the card ID, plus the same completion handler.
            val configCallback = D1ConfigurationCallback(
                ProvisionWithFallbackAction(this, it, token, completionHandler, cardId),
                logger,
                provisionUtils,
                completionHandler
            )
            // From here the outcome is delivered through configCallback rather than by this
            // method.
            it.configure(configCallback, configCard, configCore)
        }
    }

    /**
     * Activity results must be forwarded here for the stored task. The call is a no-op when no
     * task exists.
     */
    fun handleCardResult(requestCode: Int, resultCode: Int, data: Intent?) {
        task?.handleCardResult(requestCode, resultCode, data)
    }

    /**
     * Passes false as the second flag, while both secure display paths pass true for single-use
     * tokens.
     */
    fun isTokenValid(token: String): Boolean {
        return tokenUtils.isValidCardToken(token, false)
    }

    /**
     * A rejected token yields a one-item flow holding an Unauthenticated failure. Otherwise each
     * successful string becomes a view, and failures pass through unchanged. Exceptions thrown
     * upstream, including those from the view builder inside map, go to handleError along with
     * SecureOperationsFailure.
     */
    private fun performDisplaySecureResult(
        singleUseToken: String,
        textViewConfig: TextViewConfiguration,
        getSecureData: () -> Flow<Result<String>>
    ): Flow<Result<AbstractComposeView>> {
        if (!tokenUtils.isValidCardToken(singleUseToken, true)) {
            return flow { emit(Result.failure(CardNetworkError.Unauthenticated)) }
        }
        return getSecureData()
            .map { result ->
                result.map { secureData -> secureTextViewBuilder.build(secureData, textViewConfig, context) }
            }
            .catch { cause -> handleError(cause, CardNetworkError.SecureOperationsFailure) }
    }

    /**
     * Follows the same token check and error handling as performDisplaySecureResult. The
     * difference is that one fetched string is turned into a pair of views using both
     * configurations.
     */
    private fun performDisplaySecurePropertiesResult(
        singleUseToken: String,
        panTextViewConfig: PanViewConfiguration,
        securityCodeViewConfig: SecurityCodeViewConfiguration,
        getSecureData: () -> Flow<Result<String>>
    ): Flow<Result<Pair<AbstractComposeView, AbstractComposeView>>> {
        if (!tokenUtils.isValidCardToken(singleUseToken, true)) {
            return flow { emit(Result.failure(CardNetworkError.Unauthenticated)) }
        }
        return getSecureData()
            .map { result ->
                result.map { secureData ->
                    secureTextViewBuilder.buildSecureProperties(
                        secureData,
                        panTextViewConfig,
                        securityCodeViewConfig,
                        context
                    )
                }
            }
            .catch { cause -> handleError(cause, CardNetworkError.SecureOperationsFailure) }
    }

}
