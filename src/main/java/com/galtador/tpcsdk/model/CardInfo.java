/*
 * Mutable card request that adds card, user, authorization, product, issuer-app and device details
 * to the scheme and encrypted payload inherited from BaseRequest. Every field starts null and
 * passes through plain accessors with no validation, so callers must fill whatever fields the
 * receiver expects before sending.
 */
package com.galtador.tpcsdk.model;

public class CardInfo extends BaseRequest {
    private String cardType;
    /**
     * Stored as given; nothing checks that it has exactly four digits.
     */
    private String last4PanDigits;
    /**
     * The setter keeps the caller's reference, so later changes to that UserDetails object show
     * through this request.
     */
    private UserDetails userDetails;
    private String authorizationCode;
    private String productId;
    private String issuerAppId;
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getLast4PanDigits() {
        return last4PanDigits;
    }

    public void setLast4PanDigits(String last4PanDigits) {
        this.last4PanDigits = last4PanDigits;
    }

    public String getIssuerAppId() {
        return issuerAppId;
    }

    public void setIssuerAppId(String issuerAppId) {
        this.issuerAppId = issuerAppId;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(UserDetails userDetails) {
        this.userDetails = userDetails;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
