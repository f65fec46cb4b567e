package com.welrotec.mfs.mwsdk.mobilegateway;

/**
 * Enrolls cards with the mobile gateway: eligibility, terms and conditions, digitization.
 */
public interface MGCardEnrollmentService {
}
