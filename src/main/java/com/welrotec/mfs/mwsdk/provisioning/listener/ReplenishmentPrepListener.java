package com.welrotec.mfs.mwsdk.provisioning.listener;

import com.welrotec.mfs.mwsdk.provisioning.model.ReplenishmentPrepStatus;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

/**
 * Told about the preparation of a payment key replenishment.
 */
public interface ReplenishmentPrepListener {
	void onPreparationProgressUpdate(ReplenishmentPrepStatus status, String message);

	void onPreparationComplete();

	void onPreparationFailed(SDKError<ReplenishmentPrepStatus> error);
}
