/*
 * A fastjson-bound holder for one 3DS authorization detail. Each annotated field takes the
 * snake_case key named in its annotation, and phone binds by its own name. All fields, including
 * amounts and the card type code, are Strings, so the caller must parse them before any numeric
 * use.
 */
package com.fenrozo.cbc.authenticator.page.capture;

import com.alibaba.fastjson.annotation.JSONField;

public class Detail3dsBean {
    /** 授权时间 */
    @JSONField(name = "created_time")
    public String createdTime;
    @JSONField(name = "card_type")
    public String cardType;
    @JSONField(name = "card_type_code")
    public String cardTypeCode;
    /** 卡ID */
    @JSONField(name = "card_id")
    public String cardId;
    @JSONField(name = "card_no")
    public String cardNo;
    /** 账单金额 */
    @JSONField(name = "pay_amount")
    public String payAmount;
    /** 交易币种编码 */
    @JSONField(name = "country_code")
    public String countryCode;
    /** 交易币种符号 */
    @JSONField(name = "country_short")
    public String countryShort;
    @JSONField(name = "order_no")
    public String orderNo;

    @JSONField(name = "card_acceptor_location_name")
    public String cardAcceptorLocationName;
    @JSONField(name = "fee_amount")
    public String feeAmount;
    /**
     * This holds the transaction id of the 3DS authorization, as distinct from orderNo and authId.
     */
    @JSONField(name = "app3ds_auth_transaction_id")
    public String app3dsAuthTransactionId;
    /**
     * The raw result text is kept as is; this class gives no meaning to its values.
     */
    @JSONField(name = "auth_result")
    public String authResult;
    /** 交易金额 */
    @JSONField(name = "txn_amount")
    public String txnAmount;
    /** 商户交易时间 */
    @JSONField(name = "updated_time")
    public String updatedTime;
    @JSONField(name = "auth_id")
    public String authId;
    /**
     * With no annotation, this field is read from a JSON key named "phone".
     */
    public String phone;
}
