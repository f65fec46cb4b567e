package com.galtador.welrotec.d1.card;

/**
 * What the cardholder enters to activate a physical card.
 */
public enum CardActivationMethod {
	CVV,
	LAST4,
	NOTHING
}
