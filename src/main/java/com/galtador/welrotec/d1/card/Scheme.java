package com.galtador.welrotec.d1.card;

/**
 * Payment scheme of a card.
 */
public enum Scheme {
	VISA,
	MASTERCARD,
	UNKNOWN;

	/**
	 * @param value name of a scheme
	 * @return the scheme of that name, UNKNOWN for any other value
	 */
	public static Scheme fromString(String value) {
		for (Scheme scheme : values()) {
			if (scheme.name().equalsIgnoreCase(value)) {
				return scheme;
			}
		}
		return UNKNOWN;
	}
}
