package com.galtador.welrotec.d1;

/**
 * The view a physical card's PIN is shown in.
 */
public final class CardPINUI {

	private final PINDisplayTextView pinTextView;

	/**
	 * @param pinTextView PINDisplayTextView
	 */
	public CardPINUI(PINDisplayTextView pinTextView) {
		this.pinTextView = pinTextView;
	}

	/**
	 * @return PINDisplayTextView
	 */
	public final PINDisplayTextView getPinTextView() {
		return pinTextView;
	}
}
