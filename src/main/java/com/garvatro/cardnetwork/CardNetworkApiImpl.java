/*
 * Exposes the retrofit CardApi service through the CardNetworkApi interface.
 */
package com.garvatro.cardnetwork;

public final class CardNetworkApiImpl implements CardNetworkApi
{
	public final CardApi retrofitService;

	public CardNetworkApiImpl(CardApi retrofitService)
	{
		this.retrofitService = retrofitService;
	}
}
