/*
 * Turns a failure thrown during a network call into a failed Result carrying a CardNetworkError.
 * The error is chosen by the HTTP status band, then by I/O failure, and otherwise falls back to
 * the caller's error.
 */
package com.garvatro.cardnetwork.common.model;

import com.garvatro.cardnetwork.HttpStatusRanges;
import com.garvatro.cardnetwork.ResultBridge;

import java.io.IOException;

import kotlin.ResultKt;

import retrofit2.HttpException;

public abstract class ErrorResultMapper {
    // Wraps the matching CardNetworkError for the throwable into a failed Result (boxed).
    public static final Object toFailure(Throwable throwable, CardNetworkError fallback) {
        CardNetworkError failureCause;
        // Bands are checked in order. For example, 302 gives InvalidRequest, 404 gives
        // Unauthenticated and 503 gives ServerIssue, while a code outside 300–599, such as 200,
        // gives InvalidRequest with that code in its message.
        if (throwable instanceof HttpException) {
            int statusCode = ((HttpException) throwable).code();
            if (HttpStatusRanges.getRedirectionRange().contains(statusCode)) {
                failureCause = new CardNetworkError.InvalidRequest("Redirection response received from network");
            } else if (HttpStatusRanges.getClientErrorRange().contains(statusCode)) {
                failureCause = CardNetworkError.Unauthenticated.INSTANCE;
            } else if (HttpStatusRanges.getServerErrorRange().contains(statusCode)) {
                failureCause = CardNetworkError.ServerIssue.INSTANCE;
            } else {
                failureCause = new CardNetworkError.InvalidRequest("Response status code was " + statusCode);
            }
        } else if (throwable instanceof IOException) {
            // Connection and read failures are treated the same way as 5xx responses.
            failureCause = CardNetworkError.ServerIssue.INSTANCE;
        } else {
            failureCause = fallback;
        }
        // The Result is built and then boxed, so Java callers receive it as a plain Object.
        return ResultBridge.box_impl(ResultBridge.constructor_impl(ResultKt.createFailure(failureCause)));
    }
}
