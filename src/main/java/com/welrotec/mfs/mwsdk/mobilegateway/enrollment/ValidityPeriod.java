package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

/**
 * Validity period of a card.
 */
public interface ValidityPeriod {
	String getStartDate();

	String getEndDate();
}
