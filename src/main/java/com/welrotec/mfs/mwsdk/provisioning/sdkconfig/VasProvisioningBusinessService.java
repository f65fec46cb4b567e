/*
 * Sends data preparation requests, each with a request id, a card encryption key id and a JSON
 * payload; the listener's callbacks take a request id too.
 */
package com.welrotec.mfs.mwsdk.provisioning.sdkconfig;

import org.json.JSONObject;

import com.welrotec.mfs.mwsdk.provisioning.listener.DataPreparationListener;
import com.welrotec.mfs.mwsdk.sdkconfig.BusinessService;

/**
 * Prepares value-added-service data with the provisioning server.
 */
public interface VasProvisioningBusinessService extends BusinessService {
	void initialize();

	void reset();

	void requestDataPreparation(String requestId, String cardEncryptionKeyId, JSONObject payload, DataPreparationListener listener);
}
