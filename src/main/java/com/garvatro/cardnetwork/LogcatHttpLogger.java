/*
 * Writes each line at debug level under the "Logger" tag; a single shared instance is exposed.
 */
package com.garvatro.cardnetwork;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Forwards HTTP log lines to Logcat.
 */
public final class LogcatHttpLogger implements HttpLoggingInterceptor.Logger {
    public static final LogcatHttpLogger instance = new LogcatHttpLogger();

    @Override
    public final void log(String message) {
        Log.d("Logger", message);
    }
}
