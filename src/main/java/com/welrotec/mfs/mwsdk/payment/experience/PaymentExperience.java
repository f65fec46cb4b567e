package com.welrotec.mfs.mwsdk.payment.experience;

/**
 * When a contactless payment may start.
 */
public enum PaymentExperience {
	/** One tap, once the SDK is initialized. */
	ONE_TAP_REQUIRES_SDK_INITIALIZED,
	/** Always two taps: one to authenticate, one to pay. */
	TWO_TAP_ALWAYS,
	/** One tap. */
	ONE_TAP_ENABLED
}
