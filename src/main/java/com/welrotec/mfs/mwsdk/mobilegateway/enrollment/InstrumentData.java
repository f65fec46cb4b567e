package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

/**
 * Payment instrument data sent with an eligibility check.
 */
public class InstrumentData {
}
