package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

/**
 * Contact details of the card issuer.
 */
public interface IssuerData {
	String getName();

	String getPhoneNumber();

	String getWebsite();

	String getEmail();
}
