package com.samsung.android.sdk.samsungpay.v2;

/**
 * Stand-in for Samsung Pay's SDK (not served by Maven Central): only the card brands that
 * util.card.tokens.PaymentSwitchMap switches over.
 */
public class SpaySdk {

    public enum Brand {
        VISA,
        MASTERCARD,
        PAGOBANCOMAT,
        AMERICANEXPRESS
    }
}
