package com.galtador.welrotec.d1;

import util.sdk.core.api.CardDetailsScreen;

public abstract class CardDetailsUI {

	/**
	 *
	 * @param pan TextView
	 * @param cvv TextView
	 * @param expiryDate TextView
	 * @param cardholdername TextView
	 * @return CardDetailsUI
	 */
	public static CardDetailsUI getInstance(DisplayTextView pan, DisplayTextView cvv, DisplayTextView expiryDate, DisplayTextView cardholdername){
		return new CardDetailsScreen(pan, cvv, expiryDate, cardholdername);
	}

	/**
	 * To set the expiry date format.
	 * @param format String
	 */
	public abstract void setExpiryDateFormat(String format);

	/**
	 * To set mask character for pan field.
	 * @param character String
	 */
	public abstract void setPanMaskCharacter(String character);

	/**
	 * To set separator for Pan field.
	 * @param separator String
	 */
	public abstract void setPanSeparatorCharacter(String separator);

	/**
	 * To show the card details.
	 * @param callback Callback<Void>
	 */
	public abstract void showCardDetails(D1Task.Callback<Void> callback);

	/**
	 * To mask the card details.
	 */
	public abstract void maskCardDetails();

	/**
	 * To wipe up the card details.
	 */
	public abstract void wipe();

}
