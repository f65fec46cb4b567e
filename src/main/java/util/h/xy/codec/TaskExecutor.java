package util.h.xy.codec;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import util.app.notify.NotifyHelper;

/**
 * Runs the mobile gateway's result tasks on the main thread and hands out the application context.
 */
public final class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return NotifyHelper.getInstance().getAppContext();
    }

    public void execute(Runnable task) {
        mainHandler.post(task);
    }
}
