package com.welrotec.mfs.mwsdk.payment.engine;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

/**
 * A running payment of one payment type.
 */
public interface PaymentService {
	PaymentType getType();

	PaymentServiceListener getPaymentServiceListener();
}
