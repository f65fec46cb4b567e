package com.welrotec.mfs.mwsdk.mobilegateway;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardStatus;

/**
 * Short view of a card known to the mobile gateway.
 */
public interface MGCardLiteEntry {
	String getDigitalCardId();

	CardStatus getCardStatus();
}
