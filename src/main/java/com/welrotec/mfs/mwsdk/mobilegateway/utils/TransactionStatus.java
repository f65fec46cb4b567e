package com.welrotec.mfs.mwsdk.mobilegateway.utils;

/**
 * Transaction status.
 */
public enum TransactionStatus {

	/** 
	 * The transaction was approved.
	 */
	APPROVED,
	/** 
	 * The transaction was declined.
	 */
	DECLINED,
	/** 
	 * The transaction has been cleared.
	 */
	CLEARED,
	/** 
	 * The transaction has been refunded.
	 */
	REFUNDED;

	public final String getValue() {
		switch(this) {
			case APPROVED:
				return "APPROVED";
			case DECLINED:
				return "DECLINED";
			case CLEARED:
				return "CLEARED";
			case REFUNDED:
				return "REFUNDED";
			default:
				return null;
		}
	}
}
