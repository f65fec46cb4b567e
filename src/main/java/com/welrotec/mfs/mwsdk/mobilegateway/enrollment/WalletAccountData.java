package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

/**
 * Wallet account data sent with an eligibility check.
 */
public class WalletAccountData {
}
