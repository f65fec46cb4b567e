package com.welrotec.mfs.mwsdk.cdcvm;

import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

/**
 * Told about the progress of a device cardholder verification (biometrics or lock screen).
 */
public interface DeviceCVMVerifyListener {
	void onVerifySuccess();

	void onVerifyFailed();

	void onVerifyError(SDKError<Integer> error);

	void onVerifyHelp(int helpCode, CharSequence helpString);
}
