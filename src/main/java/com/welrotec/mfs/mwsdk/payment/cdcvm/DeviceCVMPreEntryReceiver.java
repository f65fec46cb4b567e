package com.welrotec.mfs.mwsdk.payment.cdcvm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import util.sdk.wallet.device.CdcvmManager;

/**
 * Receives the broadcast sent when the cardholder verified on the device before the tap (pre-entry): the next
 * contactless payment counts the cardholder as verified.
 */
public class DeviceCVMPreEntryReceiver extends BroadcastReceiver {

	/**
	 * Starts with no pre-entry: a verification made before the receiver was set up does not count.
	 */
	public void init() {
		CdcvmManager.INSTANCE.release();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		CdcvmManager.INSTANCE.setVerified(true);
	}
}
