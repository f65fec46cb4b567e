/*
 * Dagger factory that creates a new CardPathResolver on every get call, using the environment from
 * the module's configuration.
 */
package com.garvatro.cardnetwork;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardPathResolverFactory implements Factory {
	public final NetworkModule module;
	
	public CardPathResolverFactory(NetworkModule module) {
		this.module = module;
	}
	
	@Override
	public final Object get() {
		return (CardPathResolver) Preconditions.checkNotNullFromProvides(new CardPathResolver(this.module.configuration.environment));
	}
}
