/*
 * Immutable holder of the four prompt texts handed to DeviceCVMVerifier.startAuthentication. The
 * constructor stores each argument as given, with no null or empty checks. The getters only read
 * the fields back, so a DeviceCVMVerifierInput never changes after construction.
 */
package com.welrotec.mfs.mwsdk.cdcvm;

/**
 * Texts of the system prompt shown for a device cardholder verification.
 */
public class DeviceCVMVerifierInput {
	private final String title;
	private final String subtitle;
	private final String description;
	private final String negativeButtonText;

	public DeviceCVMVerifierInput(String title, String subtitle, String description, String negativeButtonText) {
		this.title = title;
		this.subtitle = subtitle;
		this.description = description;
		this.negativeButtonText = negativeButtonText;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getDescription() {
		return description;
	}

	public String getNegativeButtonText() {
		return negativeButtonText;
	}
}
