/*
 * Dagger factory that supplies the module's Android Context; checkNotNullFromProvides throws if
 * that context is null.
 */
package com.garvatro.cardnetwork;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory {
	public final NetworkModule module;
	
	public ContextFactory(NetworkModule module) {
		this.module = module;
	}
	
	@Override
	public final Object get() {
		return (Context) Preconditions.checkNotNullFromProvides(this.module.context);
	}
}
