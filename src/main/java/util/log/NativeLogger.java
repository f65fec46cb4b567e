/*
 * Static, stateless wrappers over android.util.Log. String.valueOf turns a null message into the
 * text "null" before it reaches Log.
 */
package util.log;

import android.util.Log;

/**
 * The SDK's log front: each line goes to {@link android.util.Log} under the caller's tag.
 */
public final class NativeLogger {

    private NativeLogger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    /**
     * Logs at INFO level, exactly like info.
     */
    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logBytes(String tag, byte[] data) {
        // Logs only the array's length, or "null", and never its contents.
        Log.d(tag, data == null ? "null" : data.length + " bytes");
    }
}
