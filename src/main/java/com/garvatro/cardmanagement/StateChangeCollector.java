/*
 * Handles the result of changing a card to a target state. On success it logs a StateManagement
 * event with the card's log identifier, id, target state and source, then reports a Unit success
 * to the callback. On failure it logs a Failure event whose label is derived from the target
 * state, not from source. It then reports the converted card management error. The logger is
 * reached through the card's manager.
 */
package com.garvatro.cardmanagement;

import com.garvatro.cardmanagement.logging.LogEvent;
import com.garvatro.cardmanagement.model.Card;
import com.garvatro.cardmanagement.model.CardManagementErrorKt;
import com.garvatro.cardmanagement.model.CardManagementKt;
import com.garvatro.cardmanagement.model.CardState;

import java.util.Calendar;

import com.garvatro.cardnetwork.ResultBridge;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.FlowCollector;

public final class StateChangeCollector implements FlowCollector {
	public final Card card;

	/**
	 * Target state; it is recorded in the success event and also determines the failure label.
	 */
	public final CardState state;

	/**
	 * Appears only in the success event.
	 */
	public final String source;

	public final Calendar timestamp;

	public final Function1 callback;

	public StateChangeCollector(Card card, CardState state, String source, Calendar timestamp, Function1 callback) {
		this.card = card;
		this.state = state;
		this.source = source;
		this.timestamp = timestamp;
		this.callback = callback;
	}
	
	@Override
	public final Object emit(Object object0, Continuation completion) {
		final Object value = ResultBridge.unbox_impl(object0);
		final Card card = this.card;
		final CardState state = this.state;
		final String source = this.source;
		final Calendar timestamp = this.timestamp;
		final Function1 callback = this.callback;
		if (ResultBridge.isSuccess_impl(value)) {
			
			// The card holds its manager, so the logger is reached through the card rather than
			// being stored in this collector.
			card.manager.logger.log(new LogEvent.StateManagement(((String) card.logIdentifier.getValue()), card.id, state, source), timestamp);
			
			Result.Companion successInvoke = Result.Companion;
			// Success carries no payload; the callback learns only that the state change went
			// through.
			callback.invoke(ResultBridge.box_impl(ResultBridge.constructor_impl(Unit.INSTANCE)));
		};
		final Card card1 = this.card;
		final CardState state1 = this.state;
		final Calendar timestamp1 = this.timestamp;
		final Function1 callback1 = this.callback;
		final Throwable error = ResultBridge.exceptionOrNull_impl(value);
		if (error != null) {
			
			// The label comes from the state, so two failures for the same target state share a
			// label whatever source was passed.
			card1.manager.logger.log(new LogEvent.Failure(CardManagementKt._access$toLogEventSource(state1), error), timestamp1);
			
			Result.Companion errorInvoke = Result.Companion;
			callback1.invoke(ResultBridge.box_impl(ResultBridge.constructor_impl(ResultKt.createFailure(CardManagementErrorKt.toCardManagementError(error)))));
		};
		
		return Unit.INSTANCE;
	}
}
