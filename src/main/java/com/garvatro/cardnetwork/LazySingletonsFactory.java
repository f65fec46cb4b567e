/*
 * Returns a new LazySingletons on each call; the patterns stay static and shared.
 */
package com.garvatro.cardnetwork;

import dagger.internal.Factory;

public final class LazySingletonsFactory implements Factory {
	@Override
	public final Object get() {
		return new LazySingletons();
	}
}
