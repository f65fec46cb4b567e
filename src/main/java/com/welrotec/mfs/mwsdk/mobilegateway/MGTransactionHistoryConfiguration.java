package com.welrotec.mfs.mwsdk.mobilegateway;

/**
 * Settings of the transaction history service of the mobile gateway.
 */
public abstract class MGTransactionHistoryConfiguration {
}
