package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

/**
 * Status of a card in the mobile gateway.
 */
public enum CardStatus {
	ACTIVE,
	IDV_METHOD_NOT_SELECTED
}
