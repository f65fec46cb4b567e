/*
 * Receives the outcome of the D1 configuration task. On success it runs the success action. On
 * error it prints every exception's stack trace. When a logger is present, it logs the first
 * exception along with the other exceptions' error codes and messages as details. It then reports
 * a configuration-failure push provisioning error to the failure callback.
 */
package com.garvatro.cardnetwork;

import com.garvatro.cardnetwork.common.NetworkLogger;
import com.garvatro.cardnetwork.common.model.CardNetworkError;
import com.galtador.welrotec.d1.D1Exception;
import com.galtador.welrotec.d1.D1Task;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class D1ConfigurationCallback implements D1Task.ConfigCallback
{
    public final Function0 successCallback;

    public final NetworkLogger logger;

    public final D1LoginHelper loginHelper;

    /**
     * Receives a boxed failure result; onError calls it even for an empty list or when there is no
     * logger.
     */
    public final Function1 failureCallback;

    public D1ConfigurationCallback(ProvisionWithFallbackAction successCallback, NetworkLogger logger, D1LoginHelper loginHelper, Function1 failureCallback)
    {
        this.successCallback = successCallback;
        this.logger = logger;
        this.loginHelper = loginHelper;
        this.failureCallback = failureCallback;
    }

    @Override
    public final void onError(List list) {
        final Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            final D1Exception e = (D1Exception)iterator.next();
            e.printStackTrace();
        }

        final NetworkLogger logger = this.logger;
        if (logger != null) {
            // An empty list logs nothing, because there is no first exception to report as the
            // cause.
            if (!list.isEmpty()) {
                // The first error is logged as the cause, the remaining ones as details
                final Map details = new LinkedHashMap();
                // until(1, size) skips index 0; with three errors, indices 1 and 2 become details.
                final Iterator remaining = CollectionsKt.slice(list, RangesKt.until(1, list.size())).iterator();

                while(remaining.hasNext()) {
                    final D1Exception error = (D1Exception)remaining.next();
                    final String code = error.getErrorCode().name();
                    String message = error.getErrorCode().getMessage();
                    if (message == null) {
                        message = "";
                    }

                    // Keys are error code names, so if two errors share a code, only the later
                    // message is kept; the map keeps insertion order.
                    details.put(code, message);
                }

                details.put("source", "D1 Configuration Failure");
                logger.log((Throwable)list.get(0), MapsKt.toMap(details));
            }
        }

        final Function1 failureCallback = this.failureCallback;
        // The caller sees only a generic CONFIGURATION_FAILURE; the individual D1 errors reach
        // just the logger and the printed stack traces.
        failureCallback.invoke(ResultBridge.box_impl(ResultBridge.constructor_impl(ResultKt.createFailure((Throwable)(new CardNetworkError.PushProvisioningFailure(CardNetworkError.PushProvisioningFailureType.CONFIGURATION_FAILURE))))));
    }

    @Override
    public final void onSuccess(Object result)
    {
        // The result object is ignored; only the success action runs.
        this.successCallback.invoke();
    }
}
