package com.welrotec.mfs.mwsdk.utils.async;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives the result of an asynchronous SDK call on the looper it was created on
 * (the main looper when created on a thread without one).
 *
 * @param <T> type of the result
 */
public abstract class AbstractAsyncHandler<T> {
	private final Handler handler;

	protected AbstractAsyncHandler() {
		Looper looper = Looper.myLooper();
		handler = new Handler(looper != null ? looper : Looper.getMainLooper());
	}

	public abstract void onComplete(AsyncResult<T> result);

	/**
	 * Runs the task on this handler's looper.
	 */
	public final void post(Runnable task) {
		handler.post(task);
	}
}
