/*
 * A single eagerly created instance holds one main-looper handler, and post queues each task to
 * run later on the main thread.
 */
package util.sdk.wallet.dispatch;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the wallet's listener notifications on the main thread.
 */
public final class TaskDispatcher {

    private static final TaskDispatcher instance = new TaskDispatcher();

    /**
     * Bound to the main looper explicitly, so the instance works whichever thread first loads the
     * class.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private TaskDispatcher() {
    }

    public static TaskDispatcher getInstance() {
        return instance;
    }

    public void post(Runnable task) {
        handler.post(task);
    }
}
