package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

/**
 * Error codes of the mobile gateway.
 */
public enum MGErrorCode {
	INTERNAL_ERROR,
	CONTEXT_MISSING_ERROR,
	SERVER_RESPONSE_JSON_ERROR,
	BLOCKED_SECURE_WALLET_ENROLLMENT_REQUIRED,
	PROVISIONING_NOT_ALLOWED,
	INVALID_TNC_DATA_TYPE,
	NO_TNC_RESOURCE_ID
}
