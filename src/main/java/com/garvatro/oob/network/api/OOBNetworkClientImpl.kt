/*
 * Implements the OOB client. Each call returns a cold Flow that, when collected, checks
 * connectivity and inputs, logs the request, calls the repository and emits the outcome as a
 * Result or through the error extensions. Exceptions thrown inside are routed by catch to a
 * dedicated error handler. authenticatePayment does its checks inline, while registerDevice hands
 * its flow body to RegisterDeviceFlow. Both delegates receive this instance, which gives them the
 * logger and the logging helpers defined below.
 */
package com.garvatro.oob.network.api

import com.garvatro.oob.AuthenticatePaymentErrorHandler
import com.garvatro.oob.RegisterDeviceErrorHandler
import com.garvatro.oob.common.ThrowableDelegate
import com.garvatro.oob.error.CheckoutOOBError
import com.garvatro.oob.error.ErrorExtensions.emitConfigurationError
import com.garvatro.oob.error.ErrorExtensions.emitOOBError
import com.garvatro.oob.logging.NetworkLogger
import com.garvatro.oob.logging.eventtype.NetworkEventType
import com.garvatro.oob.logging.model.ErrorData
import com.garvatro.oob.model.CardLocale
import com.garvatro.oob.model.Decision
import com.garvatro.oob.model.Method
import com.garvatro.oob.model.PhoneNumber
import com.garvatro.oob.model.networkrequest.AuthenticationResultRequestBody
import com.garvatro.oob.model.networkresponse.AuthenticationResultResponseBody
import com.garvatro.oob.network.NetworkValidator
import com.garvatro.oob.network.repository.OOBNetworkRepository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * With Singleton scope, one instance and its logger are shared by every flow this client creates.
 */
@Singleton
internal class OOBNetworkClientImpl @Inject constructor(
    internal val networkValidator: NetworkValidator,
    val throwableDelegate: ThrowableDelegate,
    internal val repository: OOBNetworkRepository,
    internal val logger: NetworkLogger
) : OOBNetworkClient {

    /**
     * The catch handler receives this request's inputs so it can log and report a thrown failure
     * with the same card, transaction, method and decision.
     */
    override suspend fun authenticatePayment(transactionId: String, token: String, cardId: String, method: Method, decision: Decision): Flow<Result<Unit>> {
        // Nothing in this block runs until the flow is collected, so network state and inputs are
        // checked at collection time, not when this method is called.
        return flow {
            // The checks are nested so that only the first failing one reports, in the order
            // network, card ID, transaction ID, token.
            if (networkValidator.isNetworkAvailable()) {
                if (cardId.isNotBlank()) {
                    if (transactionId.isNotBlank()) {
                        if (token.isNotBlank()) {
                            logger.logAuthenticatePaymentRequestEvent(cardId, transactionId, method.name, decision.name)
                            val body = AuthenticationResultRequestBody(acsTransactionId = transactionId, method.name, decision.name)
                            // Only a parsed body reaches this when. A thrown exception leaves the
                            // flow and is handled by the catch below.
                            when (val authenticationPaymentResult = repository.authenticatePayment(token, cardId, body)) {
                                is AuthenticationResultResponseBody.Fail -> {
                                    logger.logResultEvent(
                                        NetworkEventType.AUTHENTICATE_PAYMENT_RESULT, false,
                                        ErrorData(
                                            type = "UnprocessableContentError",
                                            code = "422",
                                            authenticatePaymentResponse = authenticationPaymentResult
                                        )
                                    )
                                    // The first server error code becomes the error code, and a
                                    // null or empty list falls back to "422". For example,
                                    // error_codes ["X1","X2"] gives "X1".
                                    emitOOBError(
                                        CheckoutOOBError.UnprocessableContentError(
                                            authenticationPaymentResult.errorCodes?.firstOrNull() ?: "422",
                                            "Unexpectedly failed to authenticate the payment"
                                        )
                                    )
                                }

                                AuthenticationResultResponseBody.Success -> {
                                    logger.logResultEvent(NetworkEventType.AUTHENTICATE_PAYMENT_RESULT, true)
                                    // resetSession is called only on success, after the result is
                                    // logged, so a failed attempt leaves the logger session as it
                                    // was.
                                    logger.resetSession()
                                    emit(Result.success(Unit))
                                }
                            }
                        } else {
                            emitConfigurationError(
                                code = "INVALID_TOKEN",
                                message = "Token can't be blank or empty"
                            )
                        }
                    } else {
                        emitConfigurationError(
                            code = "INVALID_TRANSACTION_ID",
                            message = "Transaction ID can't be blank or empty"
                        )
                    }
                } else {
                    emitConfigurationError(
                        code = "INVALID_CARD_ID",
                        message = "Card ID must be 30 characters long"
                    )
                }
            } else {
                // Lack of network is reported as a ConnectivityError rather than a configuration
                // error, so callers can tell the two apart.
                emitOOBError(
                    CheckoutOOBError.ConnectivityError(
                        errorCode = "NO_INTERNET_CONNECTION",
                        errorMessage = "Network is unavailable"
                    )
                )
            }
        }.catch(AuthenticatePaymentErrorHandler(this, cardId, transactionId, method, decision))
    }

    override suspend fun registerDevice(
        token: String,
        cardId: String,
        applicationID: String,
        cardLocale: CardLocale,
        phoneNumber: PhoneNumber
    ): Flow<Result<Unit>> {
        // The flow builder takes RegisterDeviceFlow as its block, so input checks and the
        // repository call happen there. The error handler gets the same inputs except the token.
        return flow(RegisterDeviceFlow(this, cardId, token, applicationID, phoneNumber, cardLocale))
            .catch(RegisterDeviceErrorHandler(this, cardId, applicationID, cardLocale, phoneNumber))
    }

    /**
     * Logs an authenticate payment request; when [isSuccess] is false it is logged as an unexpected configuration error.
     */
    fun logRequestForAuthenticatePaymentEvent(
        cardId: String,
        transactionId: String,
        method: String,
        decision: String,
        isSuccess: Boolean,
        errorMessage: String?
    ) {
        // Both branches log the same request fields. The failure branch adds a fixed
        // "ConfigurationError" type and "UNEXPECTED_CONFIGURATION_ERROR" code together with the
        // given message.
        if (isSuccess) {
            logger.logAuthenticatePaymentRequestEvent(cardId, transactionId, method, decision)
        } else {
            logger.logAuthenticatePaymentRequestEvent(
                cardId, transactionId, method, decision,
                "ConfigurationError", "UNEXPECTED_CONFIGURATION_ERROR", errorMessage
            )
        }
    }

    /**
     * Logs a register device request; when [isSuccess] is false it is logged as an unexpected configuration error.
     */
    fun logRequestForRegisterDeviceEvent(
        cardId: String,
        applicationID: String,
        cardLocale: String,
        phoneNumber: PhoneNumber,
        isSuccess: Boolean,
        errorMessage: String
    ) {
        // Mirrors the authenticate helper, except that errorMessage here is non-null.
        if (isSuccess) {
            logger.logRegisterDeviceRequestEvent(cardId, applicationID, cardLocale, phoneNumber)
        } else {
            logger.logRegisterDeviceRequestEvent(
                cardId, applicationID, cardLocale, phoneNumber,
                "ConfigurationError", "UNEXPECTED_CONFIGURATION_ERROR", errorMessage
            )
        }
    }

    /**
     * Logs a register device request that passed the input checks.
     */
    fun logRegisterDeviceRequest(cardId: String, applicationId: String, locale: String, phoneNumber: PhoneNumber) {
        // Makes the same logger call as the success branch of logRequestForRegisterDeviceEvent,
        // without needing the flag.
        logger.logRegisterDeviceRequestEvent(cardId, applicationId, locale, phoneNumber)
    }

}
