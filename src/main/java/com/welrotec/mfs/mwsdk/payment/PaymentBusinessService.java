package com.welrotec.mfs.mwsdk.payment;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;

/**
 * Starts payments with the default card.
 */
public interface PaymentBusinessService {
	/**
	 * Starts a payment of the given type; the listener gets its events.
	 */
	void startAuthentication(PaymentServiceListener listener, PaymentType paymentType);

	/**
	 * @return the payment service of the running payment, or null
	 */
	PaymentService getActivatedPaymentService();
}
