package com.galtador.welrotec.d1.card;

/**
 * Change asked for a digital card.
 */
public enum CardAction {
	SUSPEND,
	RESUME,
	DELETE
}
