package com.welrotec.mfs.mwsdk.provisioning.model;

/**
 * State of the wallet secure enrollment.
 */
public enum WalletSecureEnrollmentState {
	WSE_REQUIRED
}
