package com.welrotec.mfs.mwsdk.sdkconfig;

/**
 * State of the payment SDK's core, as {@link SDKController} reports it.
 */
public enum SDKServiceState {
	/** Not started, or shut down. */
	STATE_NOT_INITIALIZED,
	/** Initialization started and not finished yet. */
	STATE_INITIALIZING_IN_PROGRESS,
	/** Ready for payments. */
	STATE_INITIALIZED
}
