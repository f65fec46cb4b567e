package com.welrotec.mfs.mwsdk.provisioning.model;

/**
 * Outcome of the preparation of a payment key replenishment.
 */
public enum ReplenishmentPrepStatus {
	SUCCESS,
	NEEDS_AUTHENTICATION,
	INTERNAL_ERROR,
	FAILED_TO_GENERATE_RSA_SIGNATURE
}
