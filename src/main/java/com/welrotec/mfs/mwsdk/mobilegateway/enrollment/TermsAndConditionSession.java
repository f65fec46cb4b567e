package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

/**
 * Proof that the cardholder accepted the terms and conditions, sent with the digitization.
 */
public interface TermsAndConditionSession {
}
