/*
 * Extends PaymentServiceListener, so an implementer also gets onError with a
 * PaymentServiceErrorCode besides these contactless events.
 */
package com.welrotec.mfs.mwsdk.payment.engine;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCard;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

/**
 * Told about the events of a contactless payment.
 */
public interface ContactlessPaymentServiceListener extends PaymentServiceListener {
	/**
	 * The PaymentService passed here reports its PaymentType through getType.
	 */
	void onReadyToTap(PaymentService paymentService);

	void onTransactionStarted();

	void onFirstTapCompleted();

	/**
	 * The context may be a MasterCardTransactionContext, which adds the rich transaction type.
	 */
	void onTransactionCompleted(TransactionContext context);

	/**
	 * Carries the deactivation outcome, the card's status and the card itself.
	 */
	void onNextTransactionReady(DeactivationStatus status, DigitalizedCardStatus cardStatus, DigitalizedCard card);
}
