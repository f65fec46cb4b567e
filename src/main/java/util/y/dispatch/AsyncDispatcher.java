/*
 * Moves callback delivery between threads. A lazily created singleton owns a Handler on the main
 * looper and a cached thread pool. wrapOnMainThread returns a callback whose onSuccess and onError
 * re-post to that Handler, while postSuccess and postError run a callback on the static background
 * pool. Wrapping first and then posting brings results to the main thread.
 */
package util.y.dispatch;

import android.os.Handler;
import android.os.Looper;

import com.galtador.welrotec.d1.core.D1CCallback;
import com.galtador.welrotec.d1.core.D1CException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Handles threading for success and error callbacks.
 * Provides executors and can wrap callbacks so they are delivered on the main thread.
 */
public final class AsyncDispatcher {

    public static final ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();
    public static final ExecutorService backgroundPool = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService cachedPool = Executors.newCachedThreadPool();

    private static AsyncDispatcher instance;
    /**
     * Synchronized so that concurrent first calls create only one instance and therefore only one
     * main-thread Handler.
     */
    public static synchronized AsyncDispatcher getInstance()
    {
        if (instance == null) {
            instance = new AsyncDispatcher();
        }
        return instance;
    }

    public final Handler getMainThreadHandler() {
        return mainHandler;
    }

    public final ExecutorService getCachedPool(){
        return cachedPool;
    }

    /**
     * Each call on the wrapper posts one Runnable that holds the captured result or error, so
     * delivery is asynchronous even when the wrapper is called from the main thread.
     */
    public static <T> D1CCallback<T> wrapOnMainThread(final D1CCallback<T> callback) {
        return new D1CCallback<T>() {
            @Override
            public void onSuccess(final T result) {
                AsyncDispatcher.getInstance()
                        .getMainThreadHandler()
                        .post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(result);
                            }
                        });
            }

            @Override
            public void onError(final D1CException error) {
                AsyncDispatcher.getInstance()
                        .getMainThreadHandler()
                        .post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(error);
                            }
                        });
            }
        };
    }

    // Delivers the result on the background pool
    public static <T> void postSuccess(final D1CCallback<T> callback, final T result) {
        // The callback runs on a thread from the cached pool, so several posted results may run at
        // the same time and in no fixed order.
        backgroundPool.execute(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Failures take the same path as postSuccess, so onError runs on a background thread unless
     * the callback was first wrapped with wrapOnMainThread.
     */
    public static <T> void postError(final D1CCallback<T> callback, final D1CException error) {
        backgroundPool.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }
}
