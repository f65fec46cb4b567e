/*
 * Holds the Android context and core configuration that the network factories read, plus one Gson
 * instance shared by all of them.
 */
package com.garvatro.cardnetwork;

import android.content.Context;

import com.garvatro.cardnetwork.data.dto.CardState;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class NetworkModule {
	public final CoreConfiguration configuration;
	
	public final Context context;
	
	public static final Gson gson;
	
	static {
		// This Gson writes null fields, parses leniently and uses CardStateDeserializer for
		// CardState values.
		gson = new GsonBuilder().serializeNulls().registerTypeAdapter(CardState.class, new CardStateDeserializer()).setLenient().create();
	}
	
	public NetworkModule(Context context, CoreConfiguration configuration) {
		this.context = context;
		this.configuration = configuration;
	}
}
