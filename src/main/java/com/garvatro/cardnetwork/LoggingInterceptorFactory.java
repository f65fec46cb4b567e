/*
 * Dagger factory that creates an OkHttp logging interceptor writing through LogcatHttpLogger.
 */
package com.garvatro.cardnetwork;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorFactory implements Factory {
	public final NetworkModule module;
	
	public LoggingInterceptorFactory(NetworkModule module) {
		this.module = module;
	}
	
	@Override
	public final Object get() {
		final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(LogcatHttpLogger.instance);
		// At level NONE the interceptor logs nothing, so no request or response content reaches
		// Logcat unless the level is raised.
		interceptor.level(HttpLoggingInterceptor.Level.NONE);
		return (HttpLoggingInterceptor) Preconditions.checkNotNullFromProvides(interceptor);
	}
}
