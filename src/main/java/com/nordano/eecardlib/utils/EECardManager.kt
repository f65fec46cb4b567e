package com.nordano.eecardlib.utils

import android.app.Activity
import android.content.Context
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.TextStyle
import com.garvatro.cardnetwork.CardService
import com.garvatro.cardnetwork.CheckoutCardService
import com.garvatro.cardnetwork.common.model.Environment
import com.garvatro.cardnetwork.common.model.PanViewConfiguration
import com.garvatro.cardnetwork.common.model.PinViewConfiguration
import com.garvatro.cardnetwork.common.model.SecurityCodeViewConfiguration
import com.garvatro.cardnetwork.data.core.ProvisioningConfiguration
import com.garvatro.cardnetwork.data.dto.Card
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * One card of the card SDK: [initCard] finds it among the cardholder's cards, then its expiry, its
 * number and security code, and its PIN can be shown. Callbacks run on the main thread.
 */
class EECardManager(
    context: Context,
    private val textStyle: TextStyle,
    private val separator: String,
    environment: CardEnvironment,
) {
    private val service: CardService = CheckoutCardService().initialize(
        context,
        when (environment) {
            CardEnvironment.PRODUCTION -> Environment.PRODUCTION
            CardEnvironment.SANDBOX -> Environment.SANDBOX
        }
    )
    private val scope = MainScope()
    private var card: Card? = null

    /** Keeps the card whose id is [appCardId]; fails when the token's cardholder has no such card. */
    fun initCard(accessToken: String, appCardId: String, callback: (Result<Unit>) -> Unit) {
        scope.launch {
            val result = service.getCards(accessToken).first()
                .mapCatching { list -> list.cards.first { it.id == appCardId } }
            result.onSuccess { card = it }
            callback(result.map { })
        }
    }

    /** The kept card's expiry as MM/YY. */
    fun getCardExpDate(): String {
        val card = checkNotNull(card) { "initCard has not found the card" }
        return card.expiryMonth.padStart(2, '0') + "/" + card.expiryYear.takeLast(2)
    }

    fun getCardPanAndCvv(token: String, callback: (Result<Pair<AbstractComposeView, AbstractComposeView>>) -> Unit) {
        val card = card ?: return callback(Result.failure(IllegalStateException("initCard has not found the card")))
        scope.launch {
            callback(
                service.displayPANAndSecurityCode(
                    card.id,
                    token,
                    PanViewConfiguration(textStyle, separator),
                    SecurityCodeViewConfiguration(textStyle)
                ).first()
            )
        }
    }

    fun getCardPin(token: String, callback: (Result<AbstractComposeView>) -> Unit) {
        val card = card ?: return callback(Result.failure(IllegalStateException("initCard has not found the card")))
        scope.launch {
            callback(service.displayPin(card.id, token, PinViewConfiguration(textStyle)).first())
        }
    }

    /**
     * Adds the kept card to Google Wallet through the D1 service, whose RSA modulus is given in hex.
     */
    fun provision(
        context: Activity,
        appCardholderId: String,
        provisionToken: String,
        serviceRSAModulus: String,
        callback: (Result<Unit>) -> Unit,
    ) {
        val card = card ?: return callback(Result.failure(IllegalStateException("initCard has not found the card")))
        val configuration = ProvisioningConfiguration(
            D1_ISSUER_ID,
            D1_SERVICE_RSA_EXPONENT,
            serviceRSAModulus.toBigIntegerOrNull(16)?.toByteArray() ?: ByteArray(0),
            D1_SERVICE_URL,
            D1_DIGITAL_CARD_URL
        )
        service.addCardToGoogleWallet(context, card.id, appCardholderId, configuration, provisionToken) { result ->
            scope.launch { callback(result) }
        }
    }

    private companion object {
        // The issuer's D1 registration is not in the sources: D1Task rejects the empty values, so
        // provisioning reports a configuration failure until they are filled in.
        const val D1_ISSUER_ID = ""
        const val D1_SERVICE_URL = ""
        const val D1_DIGITAL_CARD_URL = ""

        /** The RSA public exponent 65537. */
        val D1_SERVICE_RSA_EXPONENT = byteArrayOf(0x01, 0x00, 0x01)
    }
}
