package com.welrotec.mfs.mwsdk.provisioning.model;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;

/**
 * Whether the cardholder must authenticate before a payment key replenishment, and how.
 */
public class AuthenticationState {
	private final State state;
	private final CHVerificationMethod cvm;
	private final String tokenID;

	public AuthenticationState(State state, CHVerificationMethod cvm, String tokenID) {
		this.state = state;
		this.cvm = cvm;
		this.tokenID = tokenID;
	}

	public State getState() {
		return state;
	}

	/**
	 * @return the verification method the cardholder authenticates with
	 */
	public CHVerificationMethod getCvm() {
		return cvm;
	}

	/**
	 * @return the token the authentication is for
	 */
	public String getTokenID() {
		return tokenID;
	}

	public enum State {
		AUTH_NEEDED,
		AUTH_NOT_NEEDED
	}
}
