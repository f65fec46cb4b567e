/*
 * Applies an SDK configuration inside a Runnable and then releases VerificationLatches.startLatch;
 * when no configuration was supplied it falls back to a default built with
 * CustomConfiguration.Builder.
 */
package util.crypto2;

import android.content.Context;

import com.welrotec.mfs.mwsdk.payment.CustomConfiguration;

import util.payment.service.ConfigBase;
import util.h.xy.payment.VerificationLatches;

final class ConfigRunnable implements Runnable {
    private static int stateIndex;

    private static int stateSeed = 1;

    final SdkInitializer initializer;

    final CustomConfiguration customConfiguration;

    final Context context;

    ConfigRunnable(SdkInitializer sdkInitializer, CustomConfiguration configuration, Context appContext) {
        super();
        this.initializer = sdkInitializer;
        this.customConfiguration = configuration;
        this.context = appContext;
    }

    @Override
    public final void run() {
        int next = stateIndex + 43;
        stateSeed = next % 128;
        CustomConfiguration configuration = this.customConfiguration;
        // If even the default cannot be built, the failure goes to onInitException and the latch
        // is left untouched.
        if (configuration == null) {
            try {
                configuration = new CustomConfiguration.Builder().build();
            } catch (Throwable e) {
                SdkInitializer.onInitException();
                return;
            }
            int following = stateSeed + 19;
            stateIndex = following % 128;
        }
        try {
            this.initializer.applyConfiguration(this.context, (ConfigBase) configuration);
            // Counted down only after applyConfiguration returns, so waiters never proceed before
            // the configuration is in place; any throwable, including a failed ConfigBase cast,
            // skips the countdown.
            VerificationLatches.startLatch.get().countDown();
        } catch (Throwable e) {
            SdkInitializer.onInitException();
        }
    }
}
