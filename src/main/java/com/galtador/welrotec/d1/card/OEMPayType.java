package com.galtador.welrotec.d1.card;

/**
 * The OEM wallet a card is pushed to.
 */
public enum OEMPayType {
    GOOGLE_PAY,
    SAMSUNG_PAY
}
