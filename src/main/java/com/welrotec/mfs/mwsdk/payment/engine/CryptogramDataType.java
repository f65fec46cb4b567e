package com.welrotec.mfs.mwsdk.payment.engine;

/**
 * Format of the cryptogram of a remote payment.
 */
public enum CryptogramDataType {
	UCAF,
	DE55,
	TAVV,
	CDF,
	CCDF
}
