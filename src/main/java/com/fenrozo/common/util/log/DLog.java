package com.fenrozo.common.util.log;

import android.util.Log;

/**
 * Static log helpers on android.util.Log; the one-argument forms use the tag "DLog".
 */
public class DLog {
    private static final String TAG = "DLog";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
