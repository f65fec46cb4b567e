package com.welrotec.mfs.mwsdk.payment.sdkconfig;

import android.content.Context;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKController;

import util.card2.CardServiceFactory;

/**
 * Wipes the payment SDK's data from the device.
 */
public enum SDKDataController {
	INSTANCE;

	/**
	 * Stops the core and deletes the digitized cards and their keys.
	 */
	public void wipeAll(Context context) throws InternalComponentException {
		SDKController.getInstance().shutDown();
		CardServiceFactory.create().reset();
	}
}
