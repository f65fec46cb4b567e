package com.welrotec.mfs.mwsdk.mobilegateway.listener;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditions;

/**
 * Told the terms and conditions fetched from the mobile gateway.
 */
public interface TermsAndConditionsListener {
	void onSuccess(String termsKey, TermsAndConditions termsAndConditions);

	void onError(MobileGatewayError error);
}
