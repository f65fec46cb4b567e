/*
 * Receives the result of the check that ReplenishmentPrepService.needsAuthentication reports to
 * it: an AuthenticationState on success, an SDKError with a NeedsAuthenticationErrorCode
 * otherwise.
 */
package com.welrotec.mfs.mwsdk.provisioning.listener;

import com.welrotec.mfs.mwsdk.provisioning.model.AuthenticationState;
import com.welrotec.mfs.mwsdk.provisioning.model.NeedsAuthenticationErrorCode;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

/**
 * Told whether the cardholder must authenticate before a replenishment.
 */
public interface AuthenticationStateListener {
	void onSuccess(AuthenticationState authenticationState);

	void onError(SDKError<NeedsAuthenticationErrorCode> error);
}
