package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

/**
 * An identity verification method offered to activate a card.
 */
public interface IDVMethod {
	String getId();

	String getType();

	String getValue();

	boolean isOtpRequired();
}
