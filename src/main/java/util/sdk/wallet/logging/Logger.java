package util.sdk.wallet.logging;

import android.util.Log;

/**
 * Logs a step of the payment pipeline with the time since it started.
 */
public final class Logger {

    private static final String TAG = "Wallet";

    private Logger() {
    }

    public static void record(String step, long startMillis) {
        Log.d(TAG, step + " " + (System.currentTimeMillis() - startMillis) + " ms");
    }
}
