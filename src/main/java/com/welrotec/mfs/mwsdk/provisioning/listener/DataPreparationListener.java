package com.welrotec.mfs.mwsdk.provisioning.listener;

import com.welrotec.mfs.mwsdk.provisioning.model.DataPreparationResponse;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;

/**
 * Told the outcome of a VAS data preparation request.
 */
public interface DataPreparationListener {
	void onSuccess(String requestId, DataPreparationResponse response);

	void onError(String requestId, ProvisioningServiceError error);
}
