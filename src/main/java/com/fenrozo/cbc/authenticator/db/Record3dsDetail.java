/*
 * Holds one 3-D Secure operation detail in ObjectBox, linked to its Record through recordId. from
 * copies the bean's fields unchanged except operationTime, which is parsed from a numeric string;
 * save puts the entity with no cap or duplicate check, unlike Card and Record.
 */
package com.fenrozo.cbc.authenticator.db;

import com.fenrozo.cbc.authenticator.page.capture.Record3dsDetailBean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.Date;

@Entity
public class Record3dsDetail {

    @Id
    long id;

    /**
     * Needs the owning Record's id, which exists only after that record has been saved.
     */
    public long recordId;
    public String operationType;
    public String operationResult;
    public Date operationTime;
    public String cardNo;
    public String orderNo;
    public String orderAmount;
    public String fee;
    public String payAmount;
    public String desc;
    public String tradeTime;

    public static Record3dsDetail from(Record3dsDetailBean detailBean, long recordId) {
        var recordDetail = new Record3dsDetail();
        recordDetail.recordId = recordId;
        recordDetail.operationType = detailBean.operationType;
        recordDetail.operationResult = detailBean.operationResult;
        // Read as epoch milliseconds, so "1000" becomes one second after the epoch; a null or
        // non-numeric string throws NumberFormatException.
        recordDetail.operationTime = new Date(Long.parseLong(detailBean.operationTime));
        recordDetail.cardNo = detailBean.cardNo;
        recordDetail.orderNo = detailBean.orderNo;
        recordDetail.orderAmount = detailBean.orderAmount;
        recordDetail.fee = detailBean.fee;
        recordDetail.payAmount = detailBean.payAmount;
        recordDetail.desc = detailBean.desc;
        recordDetail.tradeTime = detailBean.tradeTime;
        return recordDetail;
    }

    public void save() {
        var box = ObjectBox.get().boxFor(Record3dsDetail.class);
        // With id 0 the put inserts a new row and assigns the id.
        box.put(this);

    }
}
