/*
 * Lets the wallet ask whether a replenishment needs cardholder authentication, run the preparation
 * with its progress reported to a listener, and reach its DeviceCVMVerifier.
 */
package com.welrotec.mfs.mwsdk.provisioning.sdkconfig;

import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMVerifier;
import com.welrotec.mfs.mwsdk.provisioning.listener.AuthenticationStateListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.ReplenishmentPrepListener;

/**
 * Prepares payment key replenishments that need cardholder authentication.
 */
public interface ReplenishmentPrepService {
	void needsAuthentication(AuthenticationStateListener listener);

	void prepareForReplenishment(ReplenishmentPrepListener listener);

	DeviceCVMVerifier getDeviceCVMVerifier();
}
