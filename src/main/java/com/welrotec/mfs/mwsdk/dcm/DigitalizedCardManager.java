package com.welrotec.mfs.mwsdk.dcm;

import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import util.card.PaymentHelper;

/**
 * Finds the cards digitized on this device.
 */
public final class DigitalizedCardManager {

	private DigitalizedCardManager() {
	}

	/**
	 * @return the card with this id, or null when there is none
	 */
	public static DigitalizedCard getDigitalizedCard(String cardId) {
		return PaymentHelper.getCard(cardId);
	}

	/**
	 * @return the id of the card whose tokenized card id is the given token, or null when no card has it
	 */
	public static String getTokenizedCardId(String token) {
		if (token == null) {
			return null;
		}
		AsyncResult<String[]> cards = PaymentHelper.getCards();
		if (cards == null || !cards.isSuccessful() || cards.getResult() == null) {
			return null;
		}
		for (String cardId : cards.getResult()) {
			DigitalizedCard card = getDigitalizedCard(cardId);
			if (card != null && token.equals(card.getTokenizedCardID())) {
				return cardId;
			}
		}
		return null;
	}
}
