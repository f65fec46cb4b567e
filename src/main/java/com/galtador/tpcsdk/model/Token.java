package com.galtador.tpcsdk.model;

import com.galtador.tpcsdk.enums.TokenState;

/**
 * One token of a card, as the token service lists it: its id, its state and the token requestor
 * (wallet) that holds it.
 */
public class Token {
    private String id;
    private TokenState state;
    private TokenRequestor tokenRequestor;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TokenState getState() {
        return state;
    }

    public void setState(TokenState state) {
        this.state = state;
    }

    public TokenRequestor getTokenRequestor() {
        return tokenRequestor;
    }

    public void setTokenRequestor(TokenRequestor tokenRequestor) {
        this.tokenRequestor = tokenRequestor;
    }
}
