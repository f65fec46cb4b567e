/*
 * Read-only view of one transaction; currency and date come as raw bytes.
 */
package com.welrotec.mfs.mwsdk.payment.engine;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;

/**
 * Data of a completed transaction.
 */
public interface TransactionContext {
	double getAmount();

	byte[] getCurrencyCode();

	byte[] getTrxDate();

	byte getTrxType();

	CardScheme getScheme();

	/**
	 * The card's status, such as payments left.
	 */
	DigitalizedCardStatus getDigitalizedCardStatus();
}
