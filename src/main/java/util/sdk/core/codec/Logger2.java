/*
 * Sends debug and verbose messages to the Android log under the caller's tag.
 */
package util.sdk.core.codec;

import android.util.Log;

/**
 * Log front of the enrollment classes.
 */
public final class Logger2 {

    private Logger2() {
    }

    public static void log(String tag, String message) {
        // String.valueOf turns a null message into the text "null".
        Log.d(tag, String.valueOf(message));
    }

    public static void trace(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }
}
