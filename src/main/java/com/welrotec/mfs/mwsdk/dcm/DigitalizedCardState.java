package com.welrotec.mfs.mwsdk.dcm;

/**
 * State of a digitized card.
 */
public enum DigitalizedCardState {
	ACTIVE,
	SUSPENDED,
	RETIRED
}
