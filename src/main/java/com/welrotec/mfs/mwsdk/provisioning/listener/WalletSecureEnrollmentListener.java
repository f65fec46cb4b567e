package com.welrotec.mfs.mwsdk.provisioning.listener;

import com.welrotec.mfs.mwsdk.provisioning.model.WalletSecureEnrollmentState;

/**
 * Told about the progress of the wallet secure enrollment.
 */
public interface WalletSecureEnrollmentListener {
	void onProgressUpdate(WalletSecureEnrollmentState state);
}
