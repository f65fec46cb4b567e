/*
 * Formats throwables as a one-line summary or as a full printed stack trace, and writes them,
 * along with named events, to the Android log under one tag.
 */
package util.stringdecode;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns failures into log text and records SDK events.
 */
public final class EventTracker {

    private static final String TAG = "EventTracker";

    /** Kinds of tracked events. */
    public enum Type {
        UPDATE
    }

    private EventTracker() {
    }

    /** One line: the failure's class and message, and those of its root cause. */
    public static String describe(Throwable throwable) {
        if (throwable == null) {
            return "null";
        }
        Throwable root = throwable;
        // Walks to the last cause; the identity check stops at a throwable that is its own cause.
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        String text = throwable.getClass().getName() + ": " + throwable.getMessage();
        // For example, a wrapper around an IOException gives its own class and message, then
        // "(cause java.io.IOException: …)"; a throwable with no cause gives only the first part.
        return root == throwable ? text : text + " (cause " + root.getClass().getName() + ": " + root.getMessage() + ")";
    }

    public static String stackTraceOf(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static String stackTraceString(Throwable throwable) {
        return stackTraceOf(throwable);
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, stackTraceOf(throwable));
    }

    public static void track(String event, Type type) {
        Log.i(TAG, type + " " + event);
    }
}
