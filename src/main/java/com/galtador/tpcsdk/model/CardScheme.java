/*
 * Names the card payment networks a card can belong to.
 */
package com.galtador.tpcsdk.model;

public enum CardScheme {
    VISA,
    MASTERCARD,
    AMEX,
    PAGOBANCOMAT
}
