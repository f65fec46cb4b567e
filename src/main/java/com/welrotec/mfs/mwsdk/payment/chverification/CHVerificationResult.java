package com.welrotec.mfs.mwsdk.payment.chverification;

/**
 * Outcome of a cardholder verification step.
 *
 * @param <T> type of the result
 */
public interface CHVerificationResult<T> {
	boolean isSuccessful();

	T getResult();

	String getErrorMessage();
}
