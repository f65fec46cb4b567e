/*
 * Shares one eagerly created LogUtil whose i method logs at info level under the tag "LogUtil".
 */
package com.fenrozo.common.util.log;

/**
 * Instance-style logger; writes through DLog.
 */
public class LogUtil {
    private static final LogUtil INSTANCE = new LogUtil();

    public static LogUtil getInstance() {
        return INSTANCE;
    }

    public void i(String msg) {
        DLog.i("LogUtil", msg);
    }
}
