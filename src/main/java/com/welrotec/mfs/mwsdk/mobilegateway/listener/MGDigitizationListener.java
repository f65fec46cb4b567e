/*
 * Callbacks for one card digitization; the interface sets no order on them.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.listener;

import java.util.List;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IDVMethod;

/**
 * Told about the steps of a card digitization.
 */
public interface MGDigitizationListener {
	void onCPSActivationCodeAcquired(String activationCode, byte[] activationData);

	/**
	 * Each IDVMethod in the list reports through isOtpRequired whether it needs a one-time
	 * password.
	 */
	void onSelectIDVMethod(List<IDVMethod> idvMethods);

	/**
	 * Gets the digital card id of the digitized card.
	 */
	void onComplete(String digitalCardId);

	void onError(MobileGatewayError error);
}
