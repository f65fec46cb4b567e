package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

/**
 * Card data sent with an eligibility check.
 */
public class EligibilityData {
}
