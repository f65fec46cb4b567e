/*
 * Dagger factory that builds the card network API by wrapping the retrofit CardApi service from
 * its provider.
 */
package com.garvatro.cardnetwork;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardNetworkApiFactory implements Factory {
	public final NetworkModule module;
	
	public final Provider retrofitProvider;
	
	public CardNetworkApiFactory(NetworkModule module, Provider retrofitProvider) {
		this.module = module;
		this.retrofitProvider = retrofitProvider;
	}
	
	@Override
	public final Object get() {
		// Each get call asks the provider again and wraps the result in a new CardNetworkApiImpl.
		final CardApi service = (CardApi) this.retrofitProvider.get();
		return (CardNetworkApi) Preconditions.checkNotNullFromProvides(new CardNetworkApiImpl(service));
	}
}
