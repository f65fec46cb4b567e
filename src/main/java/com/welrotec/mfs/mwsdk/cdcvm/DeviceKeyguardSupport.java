package com.welrotec.mfs.mwsdk.cdcvm;

/**
 * Whether the device can verify the cardholder with its secure lock screen.
 */
public enum DeviceKeyguardSupport {
	SUPPORTED,
	SECURE_LOCK_NOT_PRESENTED
}
