/*
 * Keeps a capped history of card operations in ObjectBox, each stamped with its creation time and
 * an integer result taken from the Result enum. from builds an unsaved record; save inserts it,
 * and updateResult rewrites the result of a record already stored.
 */
package com.fenrozo.cbc.authenticator.db;

import com.fenrozo.cbc.authenticator.page.capture.AccessTokenBean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.Date;

@Entity
public class Record {

    @Id
    public long id;
    public String cardId;
    public String appCardId;
    public String appCardholderId;
    public String cardNo;
    public Date createAt;
    public int result;
    public String type;

    public enum Result {
        SUCCESS(1),
        FAILED(0);

        private int value;

        Result(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static Record from(AccessTokenBean bean, String type, Result result) {
        var record = new Record();
        record.cardId = bean.cardId;
        record.appCardId = bean.appCardId;
        record.appCardholderId = bean.appCardholderId;
        record.cardNo = bean.cardNo;
        record.createAt = new Date();
        // The enum is stored by its number, so SUCCESS is saved as 1 and FAILED as 0.
        record.result = result.getValue();
        record.type = type;
        return record;
    }

    /**
     * Once the record has been saved its id is nonzero, so this rewrite skips the eviction in save
     * and overwrites the same row.
     */
    public void updateResult(int result) {
        this.result = result;
        save();
    }

    public void save() {
        var box = ObjectBox.get().boxFor(Record.class);
        // keep at most 50 records, dropping the oldest one
        if (id == 0 && box.count() >= 50) {
            box.remove(box.getAll().get(0));
        }
        box.put(this);
    }
}
