package com.welrotec.mfs.mwsdk.mobilegateway;

import android.content.Context;

import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGConfigurationException;

/**
 * Entry point of the mobile gateway (card enrollment and life cycle through the wallet server).
 */
public enum MobileGatewayManager {
	INSTANCE;

	private volatile MGSDKConfigurationState configurationState = MGSDKConfigurationState.NOT_CONFIGURED;

	public MGSDKConfigurationState getConfigurationState() {
		return configurationState;
	}

	public void configure(Context context) throws MGConfigurationException {
		configurationState = MGSDKConfigurationState.CONFIGURED;
	}
}
