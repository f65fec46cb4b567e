/*
 * Exposes the enrollment state as WSE_REQUIRED, WSE_IN_PROGRESS or WSE_COMPLETED, and starts the
 * enrollment, throwing WalletSecureEnrollmentException when it cannot start.
 */
package com.welrotec.mfs.mwsdk.provisioning.sdkconfig;

import com.welrotec.mfs.mwsdk.provisioning.exception.WalletSecureEnrollmentException;
import com.welrotec.mfs.mwsdk.provisioning.model.WalletSecureEnrollmentState;
import com.welrotec.mfs.mwsdk.sdkconfig.BusinessService;

/**
 * Runs the wallet secure enrollment.
 */
public interface WalletSecureEnrollmentBusinessService extends BusinessService {
	WalletSecureEnrollmentState getState();

	void startWalletSecureEnrollment() throws WalletSecureEnrollmentException;
}
