package com.google.android.gms.tapandpay.issuer;

/**
 * Stand-in for Google Play services TapAndPay (not served): a token of the wallet.
 */
public final class TokenInfo {

    private final String issuerTokenId;
    private final int network;
    private final int tokenState;

    public TokenInfo(String issuerTokenId, int network, int tokenState) {
        this.issuerTokenId = issuerTokenId;
        this.network = network;
        this.tokenState = tokenState;
    }

    public String getIssuerTokenId() {
        return issuerTokenId;
    }

    public int getNetwork() {
        return network;
    }

    public int getTokenState() {
        return tokenState;
    }
}
