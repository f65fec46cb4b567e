package com.welrotec.mfs.mwsdk.payment.experience;

import android.content.Context;

import util.payment.experience.PaymentExperienceStore;

/**
 * Sets the payment experience the wallet offers.
 */
public class PaymentExperienceSettings {

	private PaymentExperienceSettings() {
	}

	/**
	 * Stores the payment experience in the SDK's preferences.
	 */
	public static void setPaymentExperience(Context context, PaymentExperience experience) {
		switch (PaymentExperienceSettings$3.$SwitchMap$com$welrotec$mfs$mwsdk$payment$experience$PaymentExperience[experience.ordinal()]) {
			case 1:
			case 2:
			case 3:
				PaymentExperienceStore.save(context, experience.name().getBytes());
				break;
			default:
				throw new IllegalArgumentException(String.valueOf(experience));
		}
	}
}
