package com.welrotec.mfs.mwsdk.provisioning.model;

/**
 * Whether the cardholder must authenticate before a payment key replenishment.
 */
public class AuthenticationState {
	private final State state;

	public AuthenticationState(State state) {
		this.state = state;
	}

	public State getState() {
		return state;
	}

	public enum State {
		AUTH_NEEDED,
		AUTH_NOT_NEEDED
	}
}
