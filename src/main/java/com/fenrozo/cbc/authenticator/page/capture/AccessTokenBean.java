/*
 * Holds the fields of an access-token JSON response parsed by fastjson. @JSONField maps snake_case
 * keys to these fields, while cardToken, token and phone bind under their own names.
 * DbHelper.addRecord builds both a Record and a Card from one instance.
 */
package com.fenrozo.cbc.authenticator.page.capture;

import com.alibaba.fastjson.annotation.JSONField;

public class AccessTokenBean {
    public String cardToken;
    @JSONField(name = "card_type_code")
    public int cardTypeCode;
    public String token;
    @JSONField(name = "app_cardholder_id")
    public String appCardholderId;
    @JSONField(name = "application_id")
    public String applicationId;
    @JSONField(name = "card_id")
    public String cardId;
    @JSONField(name = "expires_in_seconds")
    public String expiresInSeconds;
    @JSONField(name = "app_card_id")
    public String appCardId;
    @JSONField(name = "card_no")
    public String cardNo;
    @JSONField(name = "card_type")
    public String cardType;
    @JSONField(name = "country_code")
    public String countryCode;
    @JSONField(name = "country_short")
    public String countryShort;
    public String phone;
}
