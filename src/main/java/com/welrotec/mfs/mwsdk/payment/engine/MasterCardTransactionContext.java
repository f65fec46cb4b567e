package com.welrotec.mfs.mwsdk.payment.engine;

/**
 * Transaction data of a Mastercard transaction, with its rich transaction type.
 */
public interface MasterCardTransactionContext extends TransactionContext {
	RichTransactionType getRichTrxType();

	enum RichTransactionType {
		PURCHASE,
		REFUND,
		CASH,
		TRANSIT,
		PURCHASE_WITH_CASHBACK,
		UNKNOWN
	}
}
