/*
 * Holds the property keys and error-type names used in logged events, mostly in snake_case, with
 * the server error fields in camelCase.
 */
package com.garvatro.oob.common.logger.utils

// Known keys used for logging purposes
internal const val APPLICATION_ID = "application_id"
internal const val METHOD = "method"
internal const val CARD_ID = "card_id"
internal const val COUNTRY_CODE = "country_code"
internal const val PHONE_NUMBER = "phone_number"

internal const val CARD_LOCALE = "locale"
internal const val NUMBER = "number"

internal const val DECISION = "decision"
internal const val ACS_TRANSACTION_ID = "acs_transaction_id"
internal const val IS_SUCCESSFUL = "is_successful"
internal const val ERROR_CODE = "error_code"
internal const val ERROR_DETAIL = "error_detail"

/**
 * HTTP_ERROR, UNPROCESSABLE_CONTENT_ERROR and CONNECTIVITY_ERROR equal the error-type strings that
 * ThrowableDelegate writes literally into ErrorData. Changing one of them here does not change
 * those calls.
 */
internal const val HTTP_ERROR = "HttpError"
internal const val HTTP_STATUS_CODE = "http_status_code"

internal const val UNPROCESSABLE_CONTENT_ERROR = "UnprocessableContentError"
internal const val SERVER_ERROR_RESPONSE = "server_error_response"
internal const val SERVER_ERROR_CODES = "errorCodes"
internal const val SERVER_ERROR_TYPE = "errorType"
internal const val SERVER_REQUEST_ID = "requestID"

internal const val CONFIGURATION_ERROR = "ConfigurationError"
internal const val CONNECTIVITY_ERROR = "ConnectivityError"
internal const val ERROR_TYPE = "error_type"
