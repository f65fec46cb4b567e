/*
 * Runs each submitted task once, on a single background thread, DELAY_MS milliseconds after it is
 * handed in. Because there is one thread, tasks never overlap; a long task holds back those that
 * come due after it.
 */
package util.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs deferred work on one background thread after a short delay.
 */
public final class TaskScheduler {

    public static final long DELAY_MS = 1000L;

    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void schedule(Runnable task) {
        // A task scheduled at time t runs no earlier than t + 1000 ms.
        executor.schedule(task, DELAY_MS, TimeUnit.MILLISECONDS);
    }
}
