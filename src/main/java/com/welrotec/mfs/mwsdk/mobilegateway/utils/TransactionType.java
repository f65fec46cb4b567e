/*
 * Lists purchase and refund transaction kinds; getValue returns each constant's name as an
 * upper-case string.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.utils;

/**
 * Transaction type
 */
public enum TransactionType {
	/**
	 * The payment transaction.
	 */
	PURCHASE,

	/**
	 * Refund.
	 */
	REFUND;

	public final String getValue() {
		switch(this) {
			case REFUND:
				return "REFUND";
			case PURCHASE:
				return "PURCHASE";
			default:
				return null;
		}
	}
}
