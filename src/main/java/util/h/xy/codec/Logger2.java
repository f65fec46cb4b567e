/*
 * Sends gateway messages to Android's log at debug, warning or info level. A null message is
 * logged as the text "null" and never throws.
 */
package util.h.xy.codec;

import android.util.Log;

/**
 * Log front of the mobile gateway layer.
 */
public final class Logger2 {

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private Logger2() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /**
     * Warning level, for problems worth noticing in the log.
     */
    public static void report(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    /**
     * Info level, between the debug output of log and the warnings of report.
     */
    public static void write(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
