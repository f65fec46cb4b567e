/*
 * Registers a device for a card as one suspending step that writes a single Result to a
 * FlowCollector. It checks network availability first, then validates the card ID, token,
 * application ID and phone fields in a fixed order, and stops at the first failure after emitting
 * an error. Only when every check passes does it log the request, build a
 * RegisterDeviceRequestBody and call the client's repository. A Success response is logged, the
 * logger session is reset and Result.success(Unit) is emitted. Any other response is logged and
 * reported as a configuration error.
 */
package com.garvatro.oob.network.api

import com.garvatro.oob.common.Utils.isValidPhoneCountryCode
import com.garvatro.oob.common.Utils.isValidPhoneNumber
import com.garvatro.oob.error.CheckoutOOBError
import com.garvatro.oob.error.ErrorExtensions.emitConfigurationError
import com.garvatro.oob.error.ErrorExtensions.emitOOBError
import com.garvatro.oob.logging.eventtype.NetworkEventType
import com.garvatro.oob.logging.model.ErrorData
import com.garvatro.oob.model.CardLocale
import com.garvatro.oob.model.PhoneNumber
import com.garvatro.oob.model.networkrequest.OutOfBand
import com.garvatro.oob.model.networkrequest.RegisterDeviceRequestBody
import com.garvatro.oob.model.networkresponse.RegisterDeviceResponseBody
import kotlinx.coroutines.flow.FlowCollector

internal class RegisterDeviceFlow(
    private val client: OOBNetworkClientImpl,
    private val cardId: String,
    private val token: String,
    private val applicationId: String,
    private val phoneNumber: PhoneNumber,
    private val locale: CardLocale
) : suspend (FlowCollector<Result<Unit>>) -> Unit {
    override suspend fun invoke(flow: FlowCollector<Result<Unit>>) {
        // The when covers both Boolean cases, so nothing runs past the false branch. Without a
        // network, no input is validated and nothing is logged.
        when (val error = client.networkValidator.isNetworkAvailable()) {
            true -> {
                // continue execution
            }
            false -> {
                flow.emitOOBError(
                    error = CheckoutOOBError.ConnectivityError(
                        errorCode = "NO_INTERNET_CONNECTION",
                        errorMessage = "Network is unavailable"
                    )
                )
                // Returning right after each emitted error stops later checks and the network call
                // from running. This holds for every early exit in this method.
                return
            }
        }

        /*
        Validate Input Parameters
         */
        if (cardId.isBlank()) {
            // The checks run in a fixed order, so only the first failing parameter is reported.
            // For example, a blank card ID together with a blank token yields only
            // INVALID_CARD_ID.
            flow.emitConfigurationError(
                code = "INVALID_CARD_ID",
                message = "Card ID must be 30 characters long"
            )
            return
        }

        if (token.isBlank()) {
            flow.emitConfigurationError(
                code = "INVALID_TOKEN",
                message = "Token can't be blank or empty"
            )
            return
        }

        if (applicationId.isBlank()) {
            flow.emitConfigurationError(
                code = "INVALID_APPLICATION_ID",
                message = "Application ID cannot be blank or empty"
            )
            return
        }

        // The extension functions in Utils decide what counts as a valid country code and number.
        // The country code is checked before the number.
        if (!phoneNumber.countryCode.isValidPhoneCountryCode()) {
            flow.emitConfigurationError(
                code = "INVALID_PHONE_COUNTRY",
                message = "Phone number's country code must be 1-7 characters long"
            )
            return
        }

        if (!phoneNumber.number.isValidPhoneNumber()) {
            flow.emitConfigurationError(
                code = "INVALID_PHONE_NUMBER",
                message = "Phone number must be 6-25 characters long exclusive of country code"
            )
            return
        }

        // The request is logged only after validation passes, so rejected input is never logged as
        // a request. The token is not passed to the logger.
        client.logRegisterDeviceRequest(
            cardId = cardId,
            applicationId = applicationId,
            locale = locale.value,
            phoneNumber = phoneNumber
        )

        // The body repeats the validated inputs, with the phone rebuilt from the same two fields.
        // No try block surrounds this call, so any exception the repository throws reaches the
        // flow's collector unchanged.
        when (
            val result = client.repository.registerDevice(
                token = token,
                cardId = cardId,
                body = RegisterDeviceRequestBody(
                    outOfBand = OutOfBand(
                        applicationId = applicationId
                    ),
                    locale = locale.value,
                    phoneNumber = PhoneNumber(
                        countryCode = phoneNumber.countryCode,
                        number = phoneNumber.number
                    )
                )
            )
        ) {
            is RegisterDeviceResponseBody.Success -> {
                client.logger.logResultEvent(
                    NetworkEventType.REGISTER_DEVICE_RESULT,
                    isSuccessful = true
                )
                // The session is reset only on success and before the success value is emitted. A
                // failed registration keeps the current logger session.
                client.logger.resetSession()
                flow.emit(value = Result.success(Unit))
            }
            else -> {
                // Any response other than Success lands here. The logged ErrorData uses the same
                // code and message as the emitted error, so the log and the caller see the same
                // failure.
                client.logger.logResultEvent(
                    NetworkEventType.REGISTER_DEVICE_RESULT,
                    isSuccessful = false,
                    errorData = ErrorData(
                        type = "ConfigurationError",
                        code = "UNEXPECTED_CONFIGURATION_ERROR",
                        message = "Unexpectedly failed to register device"
                    )
                )
                flow.emitConfigurationError(
                    code = "UNEXPECTED_CONFIGURATION_ERROR",
                    message = "Unexpectedly failed to register device"
                )
            }
        }
    }
}
