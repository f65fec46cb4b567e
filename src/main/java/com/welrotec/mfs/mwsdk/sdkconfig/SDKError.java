package com.welrotec.mfs.mwsdk.sdkconfig;

import java.util.HashMap;

/**
 * Error reported by the SDK to a listener.
 *
 * @param <T> type of the error code
 */
public interface SDKError<T> {
	T getErrorCode();

	String getErrorMessage();

	HashMap<String, Object> getAdditionalInformation();

	Throwable getCausingException();
}
