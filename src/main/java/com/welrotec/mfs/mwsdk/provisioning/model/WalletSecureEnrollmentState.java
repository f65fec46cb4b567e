package com.welrotec.mfs.mwsdk.provisioning.model;

/**
 * State of the wallet secure enrollment.
 */
public enum WalletSecureEnrollmentState {
	WSE_REQUIRED,
	WSE_IN_PROGRESS,
	WSE_COMPLETED
}
