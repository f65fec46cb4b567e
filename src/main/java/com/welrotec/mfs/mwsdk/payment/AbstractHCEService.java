package com.welrotec.mfs.mwsdk.payment;

import android.os.Bundle;

import util.sdk.payment.hce.HceServiceBase;

/**
 * HCE service of a wallet: Android hands it the terminal's APDUs. The wallet registers its plugins and its
 * card activation when the service is created, and gives the listener of the payments.
 */
public abstract class AbstractHCEService extends HceServiceBase {

	public abstract PaymentServiceListener setupListener();

	public abstract boolean setupCardActivation();

	public abstract void setupPluginRegistration();

	@Override
	public void onCreate() {
		super.onCreate();
		setupPluginRegistration();
		setupCardActivation();
	}

	@Override
	protected PaymentServiceListener getPaymentServiceListener() {
		return setupListener();
	}

	@Override
	public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
		return processApdu(commandApdu, extras);
	}
}
