package com.galtador.tpcsdk.enums;

/**
 * Action asked of the token service for one token; {@link #getAction()} is the value sent.
 */
public enum TokenAction {
    ACTIVATE("ACTIVATE"),
    SUSPEND("SUSPEND"),
    RESUME("RESUME"),
    DELETE("DELETE");

    private final String action;

    TokenAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
