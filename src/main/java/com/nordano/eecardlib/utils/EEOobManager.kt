package com.nordano.eecardlib.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.garvatro.oob.CheckoutOOBManager
import com.garvatro.oob.Environment
import com.garvatro.oob.model.Authentication
import com.garvatro.oob.model.CardLocale
import com.garvatro.oob.model.Decision
import com.garvatro.oob.model.DeviceRegistration
import com.garvatro.oob.model.Method
import com.garvatro.oob.model.PhoneNumber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The app's door to the out-of-band SDK: registers this device for a card's 3-D Secure approvals and
 * sends the user's decision. Each result is handed to the callback on the main thread.
 */
class EEOobManager(context: Context, cardEnvironment: CardEnvironment) {

    private val oobManager = CheckoutOOBManager(
        context.applicationContext,
        when (cardEnvironment) {
            CardEnvironment.PRODUCTION -> Environment.PRODUCTION
            CardEnvironment.SANDBOX -> Environment.SANDBOX
        }
    )
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * A missing value goes to the SDK as blank, which its checks refuse before any request.
     */
    fun registerDevice(
        accessToken: String?,
        applicationId: String?,
        appCardId: String?,
        countryCode: String?,
        mobile: String?,
        local: EECardLocal,
        callback: (Result<Unit>) -> Unit
    ) {
        val registration = DeviceRegistration(
            token = accessToken.orEmpty(),
            cardId = appCardId.orEmpty(),
            applicationID = applicationId.orEmpty(),
            phoneNumber = PhoneNumber(countryCode.orEmpty(), mobile.orEmpty()),
            cardLocale = when (local) {
                EECardLocal.FR -> CardLocale.FR
                EECardLocal.EN -> CardLocale.EN
            }
        )
        collect(callback) { oobManager.registerDevice(registration) }
    }

    /**
     * userAction true accepts the payment, false declines it; the user decides in the app's own
     * dialog, so the method is OOB_OTHER.
     */
    fun authenticatePayment(
        accessToken: String?,
        appCardId: String?,
        txnId: String?,
        userAction: Boolean,
        callback: (Result<Unit>) -> Unit
    ) {
        val authentication = Authentication(
            transactionId = txnId.orEmpty(),
            token = accessToken.orEmpty(),
            cardId = appCardId.orEmpty(),
            method = Method.OOB_OTHER,
            decision = if (userAction) Decision.ACCEPTED else Decision.DECLINED
        )
        collect(callback) { oobManager.authenticatePayment(authentication) }
    }

    /**
     * Takes the one result the SDK's flow emits; anything thrown on the way is a failure too.
     */
    private fun collect(callback: (Result<Unit>) -> Unit, call: suspend () -> Flow<Result<Unit>>) {
        scope.launch {
            val result = try {
                call().first()
            } catch (e: Exception) {
                Result.failure(e)
            }
            mainHandler.post { callback(result) }
        }
    }
}
