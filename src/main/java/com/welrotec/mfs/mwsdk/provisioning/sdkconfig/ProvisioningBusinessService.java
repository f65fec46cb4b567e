package com.welrotec.mfs.mwsdk.provisioning.sdkconfig;

import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;
import com.welrotec.mfs.mwsdk.sdkconfig.BusinessService;

/**
 * Requests payment keys and certificates of digitized cards from the provisioning server.
 */
public interface ProvisioningBusinessService extends BusinessService {
	void sendRequestForReplenishment(String cardId, PushServiceListener listener, boolean isDefaultCard);

	void sendRequestForODACertificateRenewal(String cardId, PushServiceListener listener);

	ReplenishmentPrepService getReplenishmentPrepService();
}
