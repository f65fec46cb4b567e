package com.welrotec.mfs.mwsdk.payment.engine;

/**
 * Outcome of the deactivation of a payment.
 */
public enum DeactivationStatusCode {
	DEACTIVATION_SUCCESS
}
