/*
 * Holds one digital card's identity, state, scheme, last four digits and expiry date together with
 * the device and wallet it is tied to, all fixed at construction and exposed only through getters.
 * No field is validated or derived; each getter returns exactly the reference passed to the
 * constructor.
 */
package com.galtador.welrotec.d1.card;

import java.util.List;

/**
 * DigitalCard. Contains details about a single digital card.
 */
public final class DigitalCard {
	private final String cardID;
	private final State state;
	private final Scheme scheme;
	private final String last4;
	private final String expiryDate;
	private final String deviceName;
	private final String deviceType;
	private final String deviceID;
	private final String walletID;
	private final String walletName;
	private final List<AssetContent> walletAsset;

	/**
	 * Argument order matters: the device and wallet values are all Strings, so swapping, for
	 * example, deviceID and walletID compiles silently and stores each in the wrong field.
	 */
	public DigitalCard(String cardID, State state, Scheme scheme, String last4, String expiryDate, String deviceName 
			,String deviceType, String deviceID, String walletID, String walletName,  List<AssetContent> walletAsset) {
		this.cardID = cardID;
		this.state = state;
		this.scheme = scheme;
		this.last4 = last4;
		this.expiryDate = expiryDate;
		this.deviceName = deviceName;
		this.deviceType = deviceType;
		this.deviceID = deviceID;
		this.walletID = walletID;
		this.walletName = walletName;
		this.walletAsset = walletAsset;
	}

	/**
	 * @return String
	 */
	public final String getCardID() {
		return cardID;
	}

	/**
	 * @return State
	 */
	public final State getState() {
		return state;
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
	public final String getLast4() {
		return last4;
	}

	/**
	 * @return String
	 */
	public final String getExpiryDate() {
		return expiryDate;
	}

	/**
	 * @return String
	 */
	public final String getDeviceName() {
		return deviceName;
	}

	/**
	 * @return String
	 */
	public final String getDeviceType() {
		return deviceType;
	}

	/**
	 * @return String
	 */
	public final String getDeviceID() {
		return deviceID;
	}
	/**
	 * @return String
	 */
	public final String getWalletID() {
		return walletID;
	}

	/**
	 * @return String
	 */
	public final String getWalletName() {
		return walletName;
	}

	/**
	 * @return contents of the wallet asset
	 */
	public final List<AssetContent> getWalletAsset() {
		// Returns the list passed to the constructor, not a copy, so edits through it alter this
		// card's asset contents.
		return walletAsset;
	}
}
