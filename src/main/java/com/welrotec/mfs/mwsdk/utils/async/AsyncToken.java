package com.welrotec.mfs.mwsdk.utils.async;

/**
 * Handle on a running asynchronous SDK call.
 *
 * @param <T> type of the result
 */
public interface AsyncToken<T> {
	/**
	 * Blocks until the call completes.
	 */
	AsyncResult<T> waitToComplete();
}
