package com.galtador.welrotec.d1.card;

/**
 * Life cycle state of a card or a digital card.
 */
public enum State {
	ACTIVE,
	INACTIVE,
	SUSPENDED,
	PENDING_IDV,
	DELETED,
	UNKNOWN;

	/**
	 * @param value name of a state
	 * @return the state of that name, UNKNOWN for any other value
	 */
	public static State fromString(String value) {
		for (State state : values()) {
			if (state.name().equalsIgnoreCase(value)) {
				return state;
			}
		}
		return UNKNOWN;
	}
}
