package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

/**
 * Terms and conditions the cardholder must accept before a card is digitized.
 */
public interface TermsAndConditions {
	String getText();

	/**
	 * Accepts the terms.
	 *
	 * @return the session that proves the acceptance
	 */
	TermsAndConditionSession accept();
}
