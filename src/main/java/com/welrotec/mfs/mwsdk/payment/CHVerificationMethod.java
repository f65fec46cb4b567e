package com.welrotec.mfs.mwsdk.payment;

/**
 * Verification method used to authenticate the Cardholder.
 */
public enum CHVerificationMethod {
	/**
	 * Cardholder authenticated using PIN.
	 */
	WALLET_PIN(0x00),
	/**
	 * Cardholder authenticated using device authentication.
	 */
	DEVICE_KEYGUARD(0x01),
	/**
	 * Cardholder authenticated using biometric.
	 */
	BIOMETRICS(0x02),
	/**
	 * Cardholder has not been verified.
	 */
	NONE(-1);

	int value;

	CHVerificationMethod(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}
}
