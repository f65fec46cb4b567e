/*
 * Dagger factory that builds the OkHttp client for the card API, adding the provided logging
 * interceptor.
 */
package com.garvatro.cardnetwork;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import kotlin.collections.CollectionsKt;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientFactory implements Factory {
	public final NetworkModule module;
	
	public final Provider interceptorProvider;
	
	public OkHttpClientFactory(NetworkModule module, Provider interceptorProvider) {
		this.module = module;
		this.interceptorProvider = interceptorProvider;
	}
	
	@Override
	public final Object get() {
		final HttpLoggingInterceptor interceptor = (HttpLoggingInterceptor) this.interceptorProvider.get();
		final OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(interceptor);
		final TimeUnit unit = TimeUnit.SECONDS;
		// Connecting and reading time out after 30 seconds and writing after 50. Limiting the
		// protocol list to HTTP/1.1 stops OkHttp from negotiating HTTP/2.
		return (OkHttpClient) Preconditions.checkNotNullFromProvides(builder.connectTimeout(30L, unit)
				.readTimeout(30L, unit).writeTimeout(50L, unit)
				.protocols(CollectionsKt.mutableListOf(new Protocol[]{Protocol.HTTP_1_1})).build());
	}
}
