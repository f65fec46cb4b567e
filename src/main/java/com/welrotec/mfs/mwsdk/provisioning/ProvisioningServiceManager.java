package com.welrotec.mfs.mwsdk.provisioning;

import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.ProvisioningBusinessService;
import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.WalletSecureEnrollmentBusinessService;
import com.welrotec.mfs.mwsdk.sdkconfig.BusinessService;

import util.provisioning2.EnrollingService;
import util.provisioning2.ProvisioningHandler;
import util.provisioning2.SecureEnrollmentManager;

/**
 * Gives the provisioning business services.
 */
public final class ProvisioningServiceManager {

	private ProvisioningServiceManager() {
	}

	/**
	 * @return the service that requests payment keys and certificates for the digitized cards
	 */
	public static ProvisioningBusinessService getProvisioningBusinessService() {
		return ProvisioningHandler.getInstance();
	}

	/**
	 * @return the service of the wallet secure enrollment
	 */
	public static WalletSecureEnrollmentBusinessService getWalletSecureEnrollmentBusinessService() {
		return SecureEnrollmentManager.getInstance();
	}

	/**
	 * @return the service that enrolls the wallet with the provisioning server
	 */
	public static BusinessService getEnrollingBusinessService() {
		return EnrollingService.getInstance();
	}
}
