package com.welrotec.mfs.mwsdk.provisioning.listener;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifier;

/**
 * Told about the steps of the wallet enrollment with the provisioning server.
 */
public interface EnrollingServiceListener {
	/**
	 * The server asks for a cardholder code; the verifier takes it.
	 */
	void onCodeRequired(CHCodeVerifier verifier);

	void onError(ProvisioningServiceError error);
}
