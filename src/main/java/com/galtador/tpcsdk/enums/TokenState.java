package com.galtador.tpcsdk.enums;

/**
 * State of a token as the token service reports it.
 */
public enum TokenState {
    ACTIVE,
    PENDING_IDV,
    SUSPENDED
}
