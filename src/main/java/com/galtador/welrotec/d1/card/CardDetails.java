package com.galtador.welrotec.d1.card;

/**
 * The sensitive details of a card, as bytes (copies the caller owns).
 */
public final class CardDetails {
	private final byte[] pan;
	private final byte[] expiryDate;
	private final byte[] cvv;
	private final byte[] cardHolderName;

	public CardDetails(byte[] pan, byte[] expiryDate, byte[] cvv, byte[] cardHolderName) {
		this.pan = pan;
		this.expiryDate = expiryDate;
		this.cvv = cvv;
		this.cardHolderName = cardHolderName;
	}

	/**
	 * @return byte[]
	 */
	public final byte[] getPan() {
		return pan;
	}

	/**
	 * @return byte[]
	 */
	public final byte[] getExpiryDate() {
		return expiryDate;
	}

	/**
	 * @return byte[]
	 */
	public final byte[] getCvv() {
		return cvv;
	}

	/**
	 * @return byte[], null when the card has no holder name
	 */
	public final byte[] getCardHolderName() {
		return cardHolderName;
	}

}
