package com.welrotec.mfs.mwsdk.cdcvm;

/**
 * Runs a device cardholder verification and tells its listener the outcome.
 */
public interface DeviceCVMVerifier {
	void setDeviceCVMVerifyListener(DeviceCVMVerifyListener listener);

	void startAuthentication(DeviceCVMVerifierInput input);
}
