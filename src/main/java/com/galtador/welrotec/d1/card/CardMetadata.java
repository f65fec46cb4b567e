/*
 * Holds the scheme, last four PAN digits, expiry date, state and asset list of one card, all set
 * once by the constructor and read only through getters.
 */
package com.galtador.welrotec.d1.card;

import java.util.List;

/**
 * CardMetadata of a single card.
 */
public final class CardMetadata {
	private final Scheme scheme;
	private final String last4Pan;
	private final String expiryDate;
	private final State state;
	private final List<CardAsset> assetList;

	/**
	 * Stores each argument as given without null checks, so a null passes straight through to its
	 * getter.
	 */
	public CardMetadata(Scheme scheme, String last4Pan, String expiryDate, State state, List<CardAsset> assetList) {
		this.scheme = scheme;
		this.last4Pan = last4Pan;
		this.expiryDate = expiryDate;
		this.state = state;
		this.assetList = assetList;
	}

	/**
	 * @return Scheme
	 */
	public final Scheme getScheme() {
		return scheme;
	}

	/**
	 * @return String
	 */
	public final String getLast4Pan() {
		return last4Pan;
	}

	/**
	 * @return String
	 */
	public final String getExpiryDate() {
		return expiryDate;
	}

	/**
	 * @return State
	 */
	public final State getState() {
		return state;
	}

	/**
	 * @return List<CardAsset>
	 */
	public final List<CardAsset> getAssetList() {
		// Returns the stored list itself, so changes made to it by any holder are seen here too.
		return assetList;
	}
}
