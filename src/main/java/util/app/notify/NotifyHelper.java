package util.app.notify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application context the SDK was started with and runs work on the main thread.
 */
public final class NotifyHelper {

    private static final NotifyHelper INSTANCE = new NotifyHelper();

    private volatile Context appContext;
    private Handler mainHandler;

    private NotifyHelper() {
    }

    public static NotifyHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context;
    }

    public Context getAppContext() {
        return appContext;
    }

    public boolean hasAppContext() {
        return appContext != null;
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Queues the work on the main thread.
     */
    public void post(Runnable runnable) {
        mainHandler().post(runnable);
    }

    /**
     * Runs the work now when called on the main thread, else queues it there.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
