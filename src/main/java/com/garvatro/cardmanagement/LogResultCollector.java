/*
 * Collects one emitted result for an operation whose success event was built in advance. On
 * success it logs that event and passes the result on to the callback. On failure it logs a
 * Failure event labelled with the source string and passes the callback a failure carrying the
 * converted card management error. Both kinds of log entry use the timestamp given at
 * construction.
 */
package com.garvatro.cardmanagement;

import com.garvatro.cardmanagement.logging.CheckoutEventLogger;
import com.garvatro.cardmanagement.logging.LogEvent;
import com.garvatro.cardmanagement.model.CardManagementErrorKt;

import java.util.Calendar;

import com.garvatro.cardnetwork.ResultBridge;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.FlowCollector;

public final class LogResultCollector implements FlowCollector
{
	public final CheckoutEventLogger logger;

	/**
	 * Logged only on success; failures log a Failure event built from source instead.
	 */
	public final LogEvent event;

	public final Calendar timestamp;

	public final Function1 callback;

	/**
	 * Label recorded in the Failure event, naming the operation that failed.
	 */
	public final String source;

	public LogResultCollector(CheckoutEventLogger logger, LogEvent event, Calendar timestamp, Function1 callback, String source)
	{
		this.logger = logger;
		this.event = event;
		this.timestamp = timestamp;
		this.callback = callback;
		this.source = source;
	}

	@Override
	public final Object emit(Object object, Continuation continuation)
	{
		final Object oResult = ResultBridge.unbox_impl(object);
		final CheckoutEventLogger logger = this.logger;
		final LogEvent event = this.event;
		final Calendar timestamp = this.timestamp;
		final Function1 callback = this.callback;
		final Object result = ResultBridge.unbox_impl(object);

		if (ResultBridge.isSuccess_impl(oResult))
		{
			logger.log(event, timestamp);

			// The callback gets the same unboxed value re-boxed, so the success payload reaches it
			// unchanged.
			callback.invoke(ResultBridge.box_impl(result));
		}

		final CheckoutEventLogger l = this.logger;
		final String src = this.source;
		final Calendar t = this.timestamp;
		final Function1 c = this.callback;
		final Throwable error = ResultBridge.exceptionOrNull_impl(oResult);

		if (error != null)
		{
			l.log(new LogEvent.Failure(src, error), t);

			Result.Companion errorInvoke = Result.Companion;
			c.invoke(ResultBridge.box_impl(ResultBridge.constructor_impl(ResultKt.createFailure(CardManagementErrorKt.toCardManagementError(error)))));
		}
		return Unit.INSTANCE;
	}
}
