package com.welrotec.mfs.mwsdk.mobilegateway;

/**
 * Wallet settings of the mobile gateway (push notifications).
 */
public abstract class MGWalletConfiguration {
}
