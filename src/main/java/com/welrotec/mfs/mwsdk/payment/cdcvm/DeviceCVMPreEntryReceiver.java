package com.welrotec.mfs.mwsdk.payment.cdcvm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the broadcast sent when the cardholder verified on the device before the tap
 * (pre-entry), so the next contactless payment needs no further verification.
 */
public class DeviceCVMPreEntryReceiver extends BroadcastReceiver {

	public void init() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
