package com.welrotec.mfs.mwsdk.mobilegateway.listener;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;

/**
 * Told the outcome of a card life cycle change.
 */
public interface MGCardLifecycleEventListener {
	void onSuccess(String digitalCardId);

	void onError(MobileGatewayError error);
}
