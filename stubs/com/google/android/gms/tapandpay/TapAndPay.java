package com.google.android.gms.tapandpay;

/**
 * Stand-in for Google Play services TapAndPay (play-services-tapandpay is not served from Maven Central):
 * the constants and listener the SDK's Google Pay push provisioning uses.
 */
public final class TapAndPay {

    public static final int TOKEN_STATE_UNTOKENIZED = 1;
    public static final int TOKEN_STATE_PENDING = 2;
    public static final int TOKEN_STATE_NEEDS_IDENTITY_VERIFICATION = 3;
    public static final int TOKEN_STATE_SUSPENDED = 4;
    public static final int TOKEN_STATE_ACTIVE = 5;

    public static final int CARD_NETWORK_MASTERCARD = 3;
    public static final int CARD_NETWORK_VISA = 4;

    public static final int TOKEN_PROVIDER_MASTERCARD = 3;
    public static final int TOKEN_PROVIDER_VISA = 4;

    /** Extra of a push-tokenize result: the issuer token id of the new token. */
    public static final String EXTRA_ISSUER_TOKEN_ID = "extra_issuer_token_id";

    public static final String ACTION_CREATE_WALLET = "com.google.android.gms.tapandpay.CREATE_WALLET";
    public static final String ACTION_PUSH_TOKENIZE = "com.google.android.gms.tapandpay.PUSH_TOKENIZE";
    public static final String ACTION_TOKENIZE = "com.google.android.gms.tapandpay.TOKENIZE";

    private TapAndPay() {
    }

    /** Told when the wallet's tokens change. */
    public interface DataChangedListener {
        void onDataChanged();
    }
}
