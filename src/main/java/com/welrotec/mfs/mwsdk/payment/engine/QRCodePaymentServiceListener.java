/*
 * Events of a QR code payment; errors come through the inherited onError.
 */
package com.welrotec.mfs.mwsdk.payment.engine;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCard;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

/**
 * Told about the events of a QR code payment.
 */
public interface QRCodePaymentServiceListener extends PaymentServiceListener {
	/**
	 * The PaymentService and the transaction data arrive together in one call.
	 */
	void onDataReadyForPayment(PaymentService paymentService, TransactionContext context);

	/**
	 * Reports the deactivation outcome alongside the card's status and the card.
	 */
	void onNextTransactionReady(DeactivationStatus status, DigitalizedCardStatus cardStatus, DigitalizedCard card);
}
