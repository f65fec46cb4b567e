package com.welrotec.mfs.mwsdk.provisioning;

import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.ProvisioningBusinessService;
import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.WalletSecureEnrollmentBusinessService;
import com.welrotec.mfs.mwsdk.sdkconfig.BusinessService;

/**
 * Gives the provisioning business services.
 */
public final class ProvisioningServiceManager {

	private ProvisioningServiceManager() {
	}

	public static ProvisioningBusinessService getProvisioningBusinessService() {
		return null;
	}

	public static WalletSecureEnrollmentBusinessService getWalletSecureEnrollmentBusinessService() {
		return null;
	}

	public static BusinessService getEnrollingBusinessService() {
		return null;
	}
}
