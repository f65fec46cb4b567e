package com.welrotec.mfs.mwsdk.dcm;

/**
 * Details of a digitized card.
 */
public class DigitalizedCardDetails {
	private final String scheme;
	private final boolean visaODASupported;

	public DigitalizedCardDetails(String scheme, boolean visaODASupported) {
		this.scheme = scheme;
		this.visaODASupported = visaODASupported;
	}

	/**
	 * @return the card scheme's name (e.g. VISA, MASTERCARD)
	 */
	public String getScheme() {
		return scheme;
	}

	/**
	 * @return whether the card supports Visa offline data authentication
	 */
	public boolean isVisaODASupported() {
		return visaODASupported;
	}
}
