package com.welrotec.mfs.mwsdk.payment.engine;

/**
 * Outcome of the deactivation that ends a payment.
 */
public interface DeactivationStatus {
	DeactivationStatusCode getCode();

	String getMessage();
}
