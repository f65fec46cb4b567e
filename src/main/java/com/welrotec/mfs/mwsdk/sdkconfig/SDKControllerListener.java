package com.welrotec.mfs.mwsdk.sdkconfig;

/**
 * Told when the SDK's core has been set up, or could not be.
 */
public interface SDKControllerListener {
	void onSetupComplete();

	void onSetupFailed(SDKError<SDKInitializeErrorCode> error);
}
