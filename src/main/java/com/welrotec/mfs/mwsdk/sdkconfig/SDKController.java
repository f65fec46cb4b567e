package com.welrotec.mfs.mwsdk.sdkconfig;

/**
 * Holds the state of the payment SDK's core.
 */
public class SDKController {
	private static final SDKController INSTANCE = new SDKController();

	private volatile SDKServiceState serviceState = SDKServiceState.STATE_NOT_INITIALIZED;

	private SDKController() {
	}

	public static SDKController getInstance() {
		return INSTANCE;
	}

	public SDKServiceState getSDKServiceState() {
		return serviceState;
	}

	/**
	 * Moves the core to the given state (set by the SDK initializer).
	 */
	public void setSDKServiceState(SDKServiceState state) {
		serviceState = state;
	}

	/**
	 * Stops the core: payments are refused until it is initialized again.
	 */
	public void shutDown() {
		serviceState = SDKServiceState.STATE_NOT_INITIALIZED;
	}
}
