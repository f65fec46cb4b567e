package com.welrotec.mfs.mwsdk.dcm;

/**
 * Payment channel a card is used on.
 */
public enum PaymentType {
	/** NFC tap at a terminal. */
	CONTACTLESS,
	/** Digital secure remote payment (in-app / e-commerce). */
	DSRP,
	/** QR code payment. */
	QR
}
