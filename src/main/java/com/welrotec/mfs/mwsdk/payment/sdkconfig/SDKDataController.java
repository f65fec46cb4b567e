package com.welrotec.mfs.mwsdk.payment.sdkconfig;

import android.content.Context;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

/**
 * Wipes the payment SDK's data from the device.
 */
public enum SDKDataController {
	INSTANCE;

	public void wipeAll(Context context) throws InternalComponentException {
	}
}
