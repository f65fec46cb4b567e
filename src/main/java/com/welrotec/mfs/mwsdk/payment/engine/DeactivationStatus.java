package com.welrotec.mfs.mwsdk.payment.engine;

/**
 * Outcome of the deactivation that ends a payment.
 */
public interface DeactivationStatus {
	Code getCode();

	String getMessage();

	enum Code {
		SUCCESS,
		FAIL
	}
}
