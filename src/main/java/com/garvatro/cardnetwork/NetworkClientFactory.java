/*
 * Dagger factory that assembles a CardNetworkClient from five dependencies: the API, an RSA
 * encryptor, JWT utilities, the shared pattern holder and the path resolver. Three of them come
 * from providers passed to the constructor. The JWT utilities and the pattern holder come from
 * fixed static factories.
 */
package com.garvatro.cardnetwork;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkClientFactory implements Factory {
	public final NetworkModule module;
	
	public final Provider apiServiceProvider;
	
	public final Provider requestProvider;
	
	public final Provider responseProvider;
	
	public final Provider lazyProvider;
	
	public final Provider configProvider;
	
	public NetworkClientFactory(NetworkModule module, Provider apiServiceProvider, Provider requestProvider, Provider configProvider) {
		this.module = module;
		this.apiServiceProvider = apiServiceProvider;
		this.requestProvider = requestProvider;
		// Fixed to the shared parser factory rather than passed in; get casts its result to
		// JwtUtils.
		this.responseProvider = ParserHolder.parserFactory;
		this.lazyProvider = FactoryHolder.factory;
		this.configProvider = configProvider;
	}
	
	@Override
	public final Object get() {
		final CardNetworkApi api = (CardNetworkApi) this.apiServiceProvider.get();
		final RsaEncryptor encryptor = (RsaEncryptor) this.requestProvider.get();
		final JwtUtils jwtUtils = (JwtUtils) this.responseProvider.get();
		final LazySingletons singletons = (LazySingletons) this.lazyProvider.get();
		final CardPathResolver resolver = (CardPathResolver) this.configProvider.get();
		// Every get call builds a new client and pulls each dependency from its provider again.
		return (CardNetworkClient) Preconditions.checkNotNullFromProvides(new CardNetworkClient(api, encryptor, jwtUtils, singletons, resolver));
	}
}
