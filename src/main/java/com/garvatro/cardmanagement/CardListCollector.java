/*
 * Handles one emitted card-list result from a flow. On success it converts each network card into
 * the management card model, logs a card-list event holding every card's log identifier, and
 * passes the mapped list to the callback as a success. On failure it logs a failure event labelled
 * "Get Cards" and passes the callback a failure holding the converted card management error. The
 * manager supplies both the logger and the context each card is built with. The timestamp given at
 * construction stamps every log entry.
 */
package com.garvatro.cardmanagement;

import com.garvatro.cardmanagement.logging.CheckoutEventLogger;
import com.garvatro.cardmanagement.logging.LogEvent;
import com.garvatro.cardmanagement.model.CardManagementErrorKt;
import com.garvatro.cardnetwork.data.dto.Card;
import com.garvatro.cardnetwork.data.dto.CardList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import com.garvatro.cardnetwork.ResultBridge;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.FlowCollector;

public final class CardListCollector implements FlowCollector
{
	public final CheckoutCardManager manager;

	public final Calendar timestamp;

	public final Function1 callback;

	public CardListCollector(CheckoutCardManager manager, Calendar timestamp, Function1 callback)
	{
		this.manager = manager;
		this.timestamp = timestamp;
		this.callback = callback;
	}

	@Override
	public final Object emit(Object object0, Continuation continuation)
	{
		// The emitted object is a boxed result. Unboxing gives the value that the success check
		// and the throwable lookup below both inspect.
		final Object value = ResultBridge.unbox_impl(object0);
		final CheckoutCardManager manager = this.manager;
		final Calendar timestamp = this.timestamp;
		final Function1 callback = this.callback;
		if (ResultBridge.isSuccess_impl(value))
		{
			final Iterable cards = ((CardList)value).getCards();
			// collectionSizeOrDefault presizes the list to the card count when it is known, and to
			// 10 otherwise.
			final ArrayList mappedCards = new ArrayList(CollectionsKt.collectionSizeOrDefault(cards, 10));
			for (Card networkCard : (Iterable<Card>) cards)
			{
				mappedCards.add(com.garvatro.cardmanagement.model.Card.Companion.fromNetworkCard$pamir_release(networkCard, manager));
			}

			final CheckoutEventLogger logger = manager.logger;
			final ArrayList<String> identifierList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(mappedCards, 10));
			final Iterator iterator = mappedCards.iterator();
			while (iterator.hasNext())
			{
				final com.garvatro.cardmanagement.model.Card card = (com.garvatro.cardmanagement.model.Card)iterator.next();
				// logIdentifier is lazy, so reading it here computes the identifier on first use;
				// the value is cast to String.
				identifierList.add((String)card.logIdentifier.getValue());
			}

			logger.log(new LogEvent.CardList(identifierList), timestamp);

			kotlin.Result.Companion successInvoke = kotlin.Result.Companion;
			callback.invoke(ResultBridge.box_impl(ResultBridge.constructor_impl(mappedCards)));
		}

		final CheckoutCardManager m = this.manager;
		final Calendar t = this.timestamp;
		final Function1 c = this.callback;
		// The failure branch runs only when the unboxed value carries a throwable.
		final Throwable error = ResultBridge.exceptionOrNull_impl(value);

		if (error != null)
		{
			m.logger.log(new LogEvent.Failure("Get Cards", error), t);

			kotlin.Result.Companion errorInvoke = kotlin.Result.Companion;
			c.invoke(ResultBridge.box_impl(ResultBridge.constructor_impl(ResultKt.createFailure(CardManagementErrorKt.toCardManagementError(error)))));
		}
		// Every path returns Unit without suspending, so each emission is fully handled before
		// emit returns.
		return Unit.INSTANCE;
	}
}
