/*
 * Static access point that returns the PaymentBusinessService obtained from CardData.getInstance;
 * both methods also write resultCode from sums of readyFlag and constants, which do not change the
 * service returned.
 */
package com.welrotec.mfs.mwsdk.payment;

import util.sdk.payment.service.CardData;

/**
 * Used to obtain the PaymentBusinessService instance.
 */
public class PaymentBusinessManager {
	private static int readyFlag = 1;
	private static int resultCode;

	public static PaymentBusinessService getPaymentBusinessService() {
		int i = (readyFlag & 61) + (readyFlag | 61);
		resultCode = i % 128;
		PaymentBusinessService service = createBusinessService();
		// The expression equals readyFlag plus 81, so with readyFlag at 1 it is 82, which is even.
		int i2 = (readyFlag & 81) + (readyFlag | 81);
		resultCode = i2 % 128;
		// readyFlag never changes, so this branch is not taken.
		if (i2 % 2 != 0) {
			throw new NullPointerException();
		}
		return service;
	}

	private static PaymentBusinessService createBusinessService() {
		int i = (readyFlag & 1) + (readyFlag | 1);
		resultCode = i % 128;
		PaymentBusinessService cardData = CardData.getInstance();
		int i2 = ((readyFlag | 119) << 1) - (readyFlag ^ 119);
		resultCode = i2 % 128;
		return cardData;
	}
}
