package com.welrotec.mfs.mwsdk.cdcvm;

/**
 * Whether the device can verify the cardholder with biometrics.
 */
public enum BiometricsSupport {
	SUPPORTED,
	NOT_SUPPORTED
}
