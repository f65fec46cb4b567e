package com.welrotec.mfs.mwsdk.mobilegateway;

/**
 * Whether the mobile gateway has been configured.
 */
public enum MGSDKConfigurationState {
	NOT_CONFIGURED,
	CONFIGURED
}
