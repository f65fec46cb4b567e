/*
 * Dagger factory that builds the retrofit CardApi service on the provided OkHttp client. It
 * chooses the base URL from the configured environment and converts JSON with the module's shared
 * Gson.
 */
package com.garvatro.cardnetwork;

import com.garvatro.cardnetwork.common.model.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.NoWhenBranchMatchedException;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitServiceFactory implements Factory {
	public final NetworkModule module;
	
	public final Provider clientProvider;
	
	public RetrofitServiceFactory(NetworkModule module, Provider clientProvider) {
		this.module = module;
		this.clientProvider = clientProvider;
	}
	
	@Override
	public final Object get() {
		final OkHttpClient client = (OkHttpClient) this.clientProvider.get();
		final Retrofit.Builder builder = new Retrofit.Builder();
		final Environment environment = this.module.configuration.environment;
		final String baseUrl;
		// Sandbox and production each have a fixed base URL, and any other environment throws
		// NoWhenBranchMatchedException. Both URLs end in a slash, which retrofit requires of a
		// base URL that has a path.
		switch (environment) {
			case SANDBOX:
				baseUrl = "https://api.sandbox.cardissuer.example/issuing/";
				break;
			case PRODUCTION:
				baseUrl = "https://api.cardissuer.example/issuing/";
				break;
			default:
				throw new NoWhenBranchMatchedException();
		}
		// The system property cardnetwork.baseUrl, when set, takes the place of the URL above.
		return (CardApi) Preconditions.checkNotNullFromProvides(builder.baseUrl(System.getProperty("cardnetwork.baseUrl", baseUrl)).client(client)
				.addConverterFactory(GsonConverterFactory.create(NetworkModule.gson)).build().create(CardApi.class));
	}
}
