package com.welrotec.mfs.mwsdk.mobilegateway;

import android.content.Context;

import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGConfigurationException;

import util.app.notify.NotifyHelper;

/**
 * Entry point of the mobile gateway (card enrollment and life cycle through the wallet server).
 */
public enum MobileGatewayManager {
	INSTANCE;

	private volatile MGSDKConfigurationState configurationState = MGSDKConfigurationState.NOT_CONFIGURED;

	public MGSDKConfigurationState getConfigurationState() {
		return configurationState;
	}

	/**
	 * Gives the gateway's tasks the application context.
	 */
	public void configure(Context context) throws MGConfigurationException {
		if (NotifyHelper.getInstance().getAppContext() == null) {
			NotifyHelper.getInstance().init(context.getApplicationContext());
		}
		configurationState = MGSDKConfigurationState.CONFIGURED;
	}
}
