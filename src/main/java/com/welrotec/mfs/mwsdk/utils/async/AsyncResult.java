package com.welrotec.mfs.mwsdk.utils.async;

/**
 * Result of an asynchronous SDK call.
 *
 * @param <T> type of the result
 */
public interface AsyncResult<T> {
	boolean isSuccessful();

	T getResult();

	int getErrorCode();

	String getErrorMessage();
}
