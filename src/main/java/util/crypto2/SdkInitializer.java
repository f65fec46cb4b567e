/*
 * A single instance stores the context and configuration in volatile fields and queues work on a
 * one-thread executor. Because there is one thread, queued tasks run one at a time in the order
 * they were submitted. initialize queues the configuration task and then the completion task
 * behind the running one, so completion runs after configuration. applyConfiguration sets ready,
 * and onInitException clears it.
 */
package util.crypto2;

import android.content.Context;

import com.welrotec.mfs.mwsdk.exception.SDKInitializationException;
import com.welrotec.mfs.mwsdk.payment.CustomConfiguration;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKInitializeErrorCode;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.app.notify.NotifyHelper;
import util.payment.service.ConfigBase;
import util.sdk.SdkBridge;

/**
 * Starts the payment SDK's core on one worker thread: the core first ({@link InitRunnable}); once it
 * started, the configuration ({@link ConfigRunnable}), then the caller is told ({@link CompletionRunnable}).
 */
public final class SdkInitializer {

    private static final SdkInitializer instance = new SdkInitializer();

    /**
     * With a single thread, tasks from start and initialize never overlap and run in queue order.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * start writes these fields on the caller's thread while queued tasks read them on the worker
     * thread, hence volatile.
     */
    private volatile Context context;

    private volatile CustomConfiguration configuration;

    private volatile boolean ready;

    private SdkInitializer() {
    }

    public static SdkInitializer getInstance() {
        return instance;
    }

    public boolean isReady() {
        return ready;
    }

    /** Queues the start of the core with the configuration given (null: the default one). */
    public void start(Context appContext, CustomConfiguration configuration, SDKControllerListener listener) {
        // Keeps the application context when one exists, so the singleton holds no shorter-lived
        // context; otherwise it falls back to the given one.
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        if (!NotifyHelper.getInstance().hasAppContext()) {
            NotifyHelper.getInstance().init(context);
        }
        this.configuration = configuration;
        worker.execute(new InitRunnable(this, listener));
    }

    void initialize(SDKControllerListener listener) throws SDKInitializationException {
        if (context == null) {
            throw new SDKInitializationException(SDKInitializeErrorCode.SDK_INIT_FAILED, "no application context");
        }
        SdkBridge.initContext(context, new byte[0]);
        // Both tasks are queued rather than run inline, so they wait behind the current task;
        // configuration is queued first and therefore runs before completion.
        worker.execute(new ConfigRunnable(this, configuration, context));
        worker.execute(new CompletionRunnable(this, listener));
    }

    void applyConfiguration(Context appContext, ConfigBase configuration) {
        NativeInit.start(appContext, configuration);
        // Set only after NativeInit.start returns, so isReady turns true only once the
        // configuration was handed over.
        ready = true;
    }

    static void notifyInitFailure(SDKControllerListener listener, SdkErrorInfo<SDKInitializeErrorCode> error) {
        if (listener != null) {
            listener.onSetupFailed(error);
        }
    }

    static void onInitException() {
        // Static, so it clears the flag on the single instance.
        instance.ready = false;
    }
}
