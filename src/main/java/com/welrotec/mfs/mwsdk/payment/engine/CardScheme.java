package com.welrotec.mfs.mwsdk.payment.engine;

/**
 * Scheme of the card used in a transaction.
 */
public enum CardScheme {
	VISA,
	MASTERCARD
}
