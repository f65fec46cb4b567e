package com.galtador.welrotec.d1.card;

/**
 * How far a card is digitized in a wallet.
 */
public enum CardDigitizationState {
	NOT_DIGITIZED,
	DIGITIZATION_IN_PROGRESS,
	PENDING_IDV,
	DIGITIZED
}
