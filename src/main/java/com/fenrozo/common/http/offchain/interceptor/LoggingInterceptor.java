/*
 * Logs each HTTP call to a Logger the caller supplies: at BASIC, one line for the request and one
 * for the response with its status and elapsed milliseconds; at NONE the request passes straight
 * through. The level can be changed while calls are running.
 */
package com.fenrozo.common.http.offchain.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each call to a Logger: at BASIC the request line and the response status with its time,
 * at NONE nothing.
 */
public class LoggingInterceptor implements Interceptor {

    public interface Logger {
        void log(String message);
    }

    public enum Level {
        NONE,
        BASIC
    }

    private final Logger logger;
    /**
     * volatile, so a setLevel made on one thread is seen by the next call on an OkHttp thread.
     * Calls start at NONE and log nothing.
     */
    private volatile Level level = Level.NONE;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        // If proceed throws, the exception goes up before the response line, so a failed call logs
        // only its request line.
        Response response = chain.proceed(request);
        // Time is measured until proceed returns, which is before the caller reads the response
        // body.
        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        logger.log("<-- " + response.code() + " " + request.url() + " (" + ms + "ms)");
        return response;
    }
}
