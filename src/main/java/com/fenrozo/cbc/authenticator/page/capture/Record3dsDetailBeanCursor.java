/*
 * ObjectBox cursor for Record3dsDetailBean. put writes the ten String properties in three collect
 * calls; the first is flagged PUT_FLAG_FIRST and the last PUT_FLAG_COMPLETE, and that last call
 * returns the id the store assigned, which is written back into the entity. Property ids come from
 * Record3dsDetailBean_. Factory lets ObjectBox create one cursor per transaction and raw native
 * cursor.
 */
package com.fenrozo.cbc.authenticator.page.capture;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class Record3dsDetailBeanCursor extends Cursor<Record3dsDetailBean> {
    /**
     * Reads entity.id directly, so getId returns 0 for an entity that was never put.
     */
    private final static Record3dsDetailBean_.Record3dsDetailBeanIdGetter ID_GETTER = Record3dsDetailBean_.__ID_GETTER;

    /**
     * These static fields cache schema property ids 2 through 11 from Record3dsDetailBean_ and tag
     * each value in the collect calls.
     */
    private final static int __ID_operationType = Record3dsDetailBean_.operationType.id;
    private final static int __ID_operationResult = Record3dsDetailBean_.operationResult.id;
    private final static int __ID_operationTime = Record3dsDetailBean_.operationTime.id;
    private final static int __ID_cardNo = Record3dsDetailBean_.cardNo.id;
    private final static int __ID_orderNo = Record3dsDetailBean_.orderNo.id;
    private final static int __ID_orderAmount = Record3dsDetailBean_.orderAmount.id;
    private final static int __ID_fee = Record3dsDetailBean_.fee.id;
    private final static int __ID_payAmount = Record3dsDetailBean_.payAmount.id;
    private final static int __ID_desc = Record3dsDetailBean_.desc.id;
    private final static int __ID_tradeTime = Record3dsDetailBean_.tradeTime.id;

    public Record3dsDetailBeanCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
        super(tx, rawCursor, Record3dsDetailBean_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Record3dsDetailBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Record3dsDetailBean entity) {
        String operationType = entity.operationType;
        // A property id of 0 tells collect to skip that slot, so a null field is left unset rather
        // than stored.
        int __id1 = operationType != null ? __ID_operationType : 0;
        String operationResult = entity.operationResult;
        int __id2 = operationResult != null ? __ID_operationResult : 0;
        String operationTime = entity.operationTime;
        int __id3 = operationTime != null ? __ID_operationTime : 0;
        String cardNo = entity.cardNo;
        int __id4 = cardNo != null ? __ID_cardNo : 0;

        // Each collect400000 call carries up to four String properties. The object id is 0 here
        // because only the final call supplies it.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, operationType, __id2, operationResult, __id3, operationTime, __id4, cardNo);

        String orderNo = entity.orderNo;
        int __id5 = orderNo != null ? __ID_orderNo : 0;
        String orderAmount = entity.orderAmount;
        int __id6 = orderAmount != null ? __ID_orderAmount : 0;
        String fee = entity.fee;
        int __id7 = fee != null ? __ID_fee : 0;
        String payAmount = entity.payAmount;
        int __id8 = payAmount != null ? __ID_payAmount : 0;

        // The middle batch has neither flag (0), so the store treats it as a continuation of the
        // same put.
        collect400000(cursor, 0, 0,
                __id5, orderNo, __id6, orderAmount, __id7, fee, __id8, payAmount);

        String desc = entity.desc;
        int __id9 = desc != null ? __ID_desc : 0;
        String tradeTime = entity.tradeTime;
        int __id10 = tradeTime != null ? __ID_tradeTime : 0;

        // The final call passes entity.id; an id of 0 asks the store to assign a new one. It fills
        // the two remaining String properties and pads every other slot with 0 or null.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                __id9, desc, __id10, tradeTime, 0, null, 0, null, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the id back means a later put of the same object updates its row instead of
        // inserting a new one.
        entity.id = __assignedId;
        return __assignedId;
    }

    /**
     * Record3dsDetailBean_ exposes this factory as __CURSOR_FACTORY for ObjectBox to build
     * cursors.
     */
    static final class Factory implements CursorFactory<Record3dsDetailBean> {
        @Override
        public Cursor<Record3dsDetailBean> createCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
            return new Record3dsDetailBeanCursor(tx, rawCursor, boxStore);
        }
    }
}
