/*
 * Carries what is known about a failed provisioning call: the SDK's own code, the HTTP status, the
 * provisioning server's code, the token concerned and any exception. The two short constructors
 * fill the fields they lack with null and both delegate to the full one, so each field is set in
 * one place.
 */
package com.welrotec.mfs.mwsdk.provisioning.model;

import java.util.Map;

/**
 * Error of the provisioning service.
 */
public class ProvisioningServiceError {
	private final ProvisioningServiceErrorCodes sdkErrorCode;
	private final int httpStatusCode;
	private final int cpsErrorCode;
	private final String tokenId;
	private final String errorMessage;
	private final Throwable causingException;
	private final Map<String, String> statusAdditionalInfo;
	private final ProvisioningServiceError cause;

	/**
	 * Leaves statusAdditionalInfo and cause null.
	 */
	public ProvisioningServiceError(ProvisioningServiceErrorCodes sdkErrorCode, int httpStatusCode, int cpsErrorCode,
			String tokenId, String errorMessage, Throwable causingException) {
		this(sdkErrorCode, httpStatusCode, cpsErrorCode, tokenId, errorMessage, causingException, null, null);
	}

	/**
	 * Leaves errorMessage and cause null.
	 */
	public ProvisioningServiceError(ProvisioningServiceErrorCodes sdkErrorCode, int httpStatusCode, int cpsErrorCode,
			String tokenId, Throwable causingException, Map<String, String> statusAdditionalInfo) {
		this(sdkErrorCode, httpStatusCode, cpsErrorCode, tokenId, null, causingException, statusAdditionalInfo, null);
	}

	public ProvisioningServiceError(ProvisioningServiceErrorCodes sdkErrorCode, int httpStatusCode, int cpsErrorCode,
			String tokenId, String errorMessage, Throwable causingException, Map<String, String> statusAdditionalInfo,
			ProvisioningServiceError cause) {
		this.sdkErrorCode = sdkErrorCode;
		this.httpStatusCode = httpStatusCode;
		this.cpsErrorCode = cpsErrorCode;
		this.tokenId = tokenId;
		this.errorMessage = errorMessage;
		this.causingException = causingException;
		this.statusAdditionalInfo = statusAdditionalInfo;
		this.cause = cause;
	}

	public ProvisioningServiceErrorCodes getSdkErrorCode() {
		return sdkErrorCode;
	}

	public int getHttpStatusCode() {
		return httpStatusCode;
	}

	public int getCpsErrorCode() {
		return cpsErrorCode;
	}

	public String getTokenId() {
		return tokenId;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public Throwable getCausingException() {
		return causingException;
	}

	/**
	 * Gives the map it was handed, not a copy, so changes through either reference are seen by
	 * both; null when the first constructor built the error.
	 */
	public Map<String, String> getStatusAdditionalInfo() {
		return statusAdditionalInfo;
	}
}
