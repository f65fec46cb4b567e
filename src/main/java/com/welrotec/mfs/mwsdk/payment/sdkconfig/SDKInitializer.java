package com.welrotec.mfs.mwsdk.payment.sdkconfig;

import android.app.Notification;
import android.content.Context;

import com.welrotec.mfs.mwsdk.exception.SDKInitializationException;
import com.welrotec.mfs.mwsdk.payment.CustomConfiguration;

/**
 * Configures and initializes the payment SDK's core.
 */
public enum SDKInitializer {
	INSTANCE;

	public void configure(Context context, Notification notification, CustomConfiguration configuration) {
	}

	public void initialize(Context context, Notification notification, CustomConfiguration configuration) throws SDKInitializationException {
	}
}
