/*
 * Holds the text, error code, extra values and classification of one server message, exactly as
 * the constructor received them.
 */
package com.welrotec.mfs.mwsdk.provisioning.model;

/**
 * Message sent by the provisioning server.
 */
public class ProvisioningServiceMessage {
	private final String message;
	private final String errorCode;
	private final String[] values;
	private final MessageClassification classification;

	public ProvisioningServiceMessage(String message, String errorCode, String[] values, MessageClassification classification) {
		this.message = message;
		this.errorCode = errorCode;
		this.values = values;
		this.classification = classification;
	}

	public String getMessage() {
		return message;
	}

	public String getErrorCode() {
		return errorCode;
	}

	/**
	 * Returns the stored array itself, so a caller that changes its elements changes this message
	 * too.
	 */
	public String[] getValues() {
		return values;
	}

	public MessageClassification getClassification() {
		return classification;
	}
}
