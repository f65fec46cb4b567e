/*
 * Pair of callbacks for one eligibility check: success data arrive in one method, and a gateway
 * error arrives in the other.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.listener;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IssuerData;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditions;

/**
 * Told the outcome of a card eligibility check.
 */
public interface CardEligibilityListener {
	/**
	 * Calling accept() on the terms yields the session that proves acceptance.
	 */
	void onSuccess(TermsAndConditions termsAndConditions, IssuerData issuerData);

	void onError(MobileGatewayError error);
}
