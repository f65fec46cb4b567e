/*
 * Base of card requests; the int argument is ignored.
 */
package com.garvatro.cardnetwork;

public abstract class CardRequest {
	public CardRequest(int marker) {
		this();
	}

	public CardRequest() {
	}
}
