/*
 * Turns network request and result notifications into LoggingEvent objects and passes them to the
 * injected Logger. Request events go through buildEvent, which builds a property map keyed by the
 * companion's snake_case constants and adds optional values only when they are non-null. Result
 * events build their own map from an ErrorData. For requests the level comes from errorCode, and
 * for results it comes from isSuccessful. resetSession just forwards to the wrapped logger.
 */
package com.garvatro.oob.logging

import com.garvatro.eventlogger.domain.model.MonitoringLevel
import com.garvatro.oob.common.logger.Logger
import com.garvatro.oob.common.logger.model.LoggingEvent
import com.garvatro.oob.logging.eventtype.NetworkEventType
import com.garvatro.oob.logging.model.ErrorData
import com.garvatro.oob.model.PhoneNumber

/**
 * The wrapped logger receives every event built here, and the class keeps no state of its own.
 */
internal class NetworkEventLogger(private val logger: Logger<LoggingEvent>) : NetworkLogger {
    /**
     * errorMessage is recorded under error_detail. The level becomes ERROR only when errorCode is
     * non-null, so a call with errorType set but errorCode null still logs at INFO.
     */
    override fun logRegisterDeviceRequestEvent(
        cardID: String,
        applicationID: String?,
        locale: String?,
        phoneNumber: PhoneNumber?,
        errorType: String?,
        errorCode: String?,
        errorMessage: String?
    ) {
        logger.log(
            buildEvent(
                logger = this,
                type = NetworkEventType.REGISTER_DEVICE_REQUEST,
                cardId = cardID,
                applicationId = applicationID,
                locale = locale,
                phoneNumber = phoneNumber,
                errorType = errorType,
                errorCode = errorCode,
                errorDetail = errorMessage
            )
        )
    }

    /**
     * Follows the same path as the device request, but fills acs_transaction_id, method and
     * decision instead. The application, locale and phone fields stay null through buildEvent's
     * defaults.
     */
    override fun logAuthenticatePaymentRequestEvent(
        cardID: String,
        acsTransactionID: String?,
        method: String?,
        decision: String?,
        errorType: String?,
        errorCode: String?,
        errorMessage: String?
    ) {
        logger.log(
            buildEvent(
                logger = this,
                type = NetworkEventType.AUTHENTICATE_PAYMENT_REQUEST,
                cardId = cardID,
                acsTransactionId = acsTransactionID,
                method = method,
                decision = decision,
                errorType = errorType,
                errorCode = errorCode,
                errorDetail = errorMessage
            )
        )
    }

    override fun logResultEvent(
        networkEventType: NetworkEventType,
        isSuccessful: Boolean,
        errorData: ErrorData?
    ) {

        // is_successful is always present, and every other key appears only when its ErrorData
        // field is non-null. A null errorData therefore yields a one-entry map.
        val commonMap = buildMap {

            put(IS_SUCCESSFUL, isSuccessful)

            errorData?.apply {

                type?.let { put(ERROR_TYPE, it) }

                httpStatusCode?.let { put(HTTP_STATUS_CODE, it) }
                code?.let { put(ERROR_CODE, it) }
                httpStatusCode?.let { put(HTTP_STATUS_CODE, it) }
                message?.let { put(ERROR_DETAIL, it) }

                // Both server responses are stored under the same key. If both are set, the
                // payment response is put second and replaces the device one in the map.
                registerDeviceResponse?.let {
                    put(
                        SERVER_ERROR_RESPONSE,
                        mapOf(
                            "requestID" to it.requestID,
                            "errorType" to it.errorType,
                            "errorCodes" to it.errorCodes
                        )
                    )
                }

                authenticatePaymentResponse?.let {
                    put(
                        SERVER_ERROR_RESPONSE,
                        mapOf(
                            "requestID" to it.requestID,
                            "errorType" to it.errorType,
                            "errorCodes" to it.errorCodes
                        )
                    )
                }

            }
        }

        // The level follows isSuccessful alone. isSuccessful=false with a null errorData still
        // logs at ERROR, and an errorData with isSuccessful=true logs at INFO.
        logger.log(
            event = LoggingEvent(
                eventType = networkEventType,
                monitoringLevel = when {
                    isSuccessful -> MonitoringLevel.INFO
                    else -> MonitoringLevel.ERROR
                },
                properties = commonMap
            )
        )
    }

    /**
     * Delegates to the wrapped logger, since this class holds nothing of its own to reset.
     */
    override fun resetSession() {
        logger.resetSession()
    }

    companion object {
        /**
         * Property keys shared by request and result events. NUMBER and COUNTRY_CODE are keys
         * inside the nested phone_number map.
         */
        private const val CARD_ID = "card_id"
        private const val ERROR_TYPE = "error_type"
        private const val ERROR_CODE = "error_code"
        private const val ERROR_DETAIL = "error_detail"
        private const val APPLICATION_ID = "application_id"
        private const val ACS_TRANSACTION_ID = "acs_transaction_id"
        private const val METHOD = "method"
        private const val DECISION = "decision"
        private const val LOCALE = "locale"
        private const val PHONE_NUMBER = "phone_number"
        private const val NUMBER = "number"
        private const val COUNTRY_CODE = "country_code"
        private const val IS_SUCCESSFUL = "is_successful"
        private const val HTTP_STATUS_CODE = "http_status_code"
        private const val SERVER_ERROR_RESPONSE = "server_error_response"

        /**
         * Optional fields default to null so each request method passes only its own values. The
         * three error fields have no default and must always be given, even as null.
         */
        private fun buildEvent(
            logger: NetworkEventLogger,
            type: NetworkEventType,
            cardId: String,
            applicationId: String? = null,
            locale: String? = null,
            phoneNumber: PhoneNumber? = null,
            acsTransactionId: String? = null,
            method: String? = null,
            decision: String? = null,
            errorType: String?,
            errorCode: String?,
            errorDetail: String?
        ) = logger.run {
            // card_id is always set. Each other key is added only when its value is non-null, so
            // absent fields are left out rather than logged as null.
            buildMap {
                put(CARD_ID, cardId)

                errorType?.let { put(ERROR_TYPE, it) }
                errorCode?.let { put(ERROR_CODE, it) }
                errorDetail?.let { put(ERROR_DETAIL, it) }

                applicationId?.let { put(APPLICATION_ID, it) }
                acsTransactionId?.let { put(ACS_TRANSACTION_ID, it) }
                method?.let { put(METHOD, it) }
                decision?.let { put(DECISION, it) }
                locale?.let { put(LOCALE, it) }
                // The phone number is stored as a nested map holding number and country_code under
                // the phone_number key.
                phoneNumber?.let {
                    put(
                        PHONE_NUMBER,
                        mapOf(
                            NUMBER to it.number,
                            COUNTRY_CODE to it.countryCode
                        )
                    )
                }
            }
        }.let { map ->
            LoggingEvent(
                eventType = type,
                monitoringLevel = if (errorCode == null) MonitoringLevel.INFO else MonitoringLevel.ERROR,
                properties = map
            )
        }
    }
}
