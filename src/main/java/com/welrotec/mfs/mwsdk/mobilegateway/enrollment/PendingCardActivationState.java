package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

/**
 * Why a digitized card is not active yet.
 */
public enum PendingCardActivationState {
	IDV_METHOD_NOT_SELECTED
}
