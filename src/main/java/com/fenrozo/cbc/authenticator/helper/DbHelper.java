/*
 * Static helpers over the ObjectBox store. addRecord saves a Record built from the access-token
 * bean, card token and result, then saves a Card from the same bean, and returns the record so
 * that its id can be passed to add3DSDetail, which stores the matching Record3dsDetail. The read
 * methods return all cards or all records ordered by descending id, or the first detail whose
 * recordId matches. Each query is built, run and closed before the method returns.
 */
package com.fenrozo.cbc.authenticator.helper;

import com.fenrozo.cbc.authenticator.db.Card;
import com.fenrozo.cbc.authenticator.db.Card_;
import com.fenrozo.cbc.authenticator.db.ObjectBox;
import com.fenrozo.cbc.authenticator.db.Record;
import com.fenrozo.cbc.authenticator.db.Record3dsDetail;
import com.fenrozo.cbc.authenticator.db.Record3dsDetail_;
import com.fenrozo.cbc.authenticator.db.Record_;
import com.fenrozo.cbc.authenticator.page.capture.AccessTokenBean;
import com.fenrozo.cbc.authenticator.page.capture.Record3dsDetailBean;

import java.util.List;

import io.objectbox.Box;
import io.objectbox.query.Query;

public class DbHelper {
    public static Record addRecord(AccessTokenBean bean, String cardToken, Record.Result result) {
        // The Record is saved before the Card. Card.save runs on every call, whatever the result
        // passed in.
        Record record = Record.from(bean, cardToken, result);
        record.save();
        Card card = Card.from(bean);
        card.save();

        return record;
    }

    public static void add3DSDetail(Record3dsDetailBean bean, long recordId) {
        Record3dsDetail record3dsDetail = Record3dsDetail.from(bean, recordId);
        record3dsDetail.save();
    }

    public static List<Card> getAllCards() {
        Box<Card> box = ObjectBox.get().boxFor(Card.class);
        // Ordering by descending id puts the most recently inserted cards first, because ObjectBox
        // assigns ids in ascending order.
        Query<Card> query = box.query().orderDesc(Card_.id).build();
        List<Card> cards = query.find();
        // Closing the query frees its native resources; the list that find returned stays usable
        // afterwards.
        query.close();
        return cards;
    }

    public static List<Record> getAllRecords() {
        Box<Record> box = ObjectBox.get().boxFor(Record.class);
        Query<Record> query = box.query().orderDesc(Record_.id).build();
        List<Record> records = query.find();
        query.close();
        return records;
    }

    public static Record3dsDetail get3DSDetail(long recordId) {
        Box<Record3dsDetail> box = ObjectBox.get().boxFor(Record3dsDetail.class);
        Query<Record3dsDetail> query = box.query().equal(Record3dsDetail_.recordId, recordId).build();
        // findFirst gives null when no detail has this recordId. If several details match, only
        // one of them is returned.
        Record3dsDetail detail = query.findFirst();
        query.close();
        return detail;
    }
}
