package com.welrotec.mfs.mwsdk.utils.chcodeverifier;

/**
 * Told about the outcome of a cardholder code (wallet PIN) verification.
 */
public interface CHCodeVerifierListener {
	void onVerificationSuccess();

	/**
	 * @param triesLeft tries left before the code is blocked
	 */
	void onVerificationFailed(int triesLeft);
}
