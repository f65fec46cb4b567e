package com.fenrozo.common.util.log;

/**
 * Static logger for the HTTP layer; writes through DLog.
 */
public class LogUtils {
    public static void i(String msg) {
        DLog.i("LogUtils", msg);
    }
}
