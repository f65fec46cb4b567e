package com.fenrozo.cbc.authenticator.page.capture;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 一笔 3DS 授权交易
 * */
@Entity
public class Record3dsDetailBean {
    /**
     * Package-private so the generated IdGetter and cursor can read and set it. The cursor writes
     * the stored id back here after each put.
     */
    @Id long id;
    public String operationType; // 操作类型
    public String operationResult; // 操作结果
    public String operationTime; // 操作时间
    public String cardNo; // 操作卡片
    public String orderNo; // 订单号
    public String orderAmount; // 订单金额
    public String fee; // 总手续费
    public String payAmount; // 账单金额
    public String desc; // 商户名称
    public String tradeTime; // 交易时间
}
