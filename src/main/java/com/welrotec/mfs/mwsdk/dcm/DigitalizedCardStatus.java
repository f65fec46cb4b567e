package com.welrotec.mfs.mwsdk.dcm;

/**
 * Status of a digitized card: state, payment keys left, replenishment need.
 */
public interface DigitalizedCardStatus {
	DigitalizedCardState getState();

	int getNumberOfPaymentsLeft();

	boolean needsReplenishment();

	String getExpiryDate();
}
