package com.welrotec.mfs.mwsdk.provisioning.listener;

import android.os.Bundle;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage;

/**
 * Told about the push messages of the provisioning server (CPS).
 */
public interface PushServiceListener {
	void onServerMessage(String action, ProvisioningServiceMessage message);

	void onError(ProvisioningServiceError error);

	void onComplete();

	void onUnsupportedPushContent(Bundle bundle);
}
