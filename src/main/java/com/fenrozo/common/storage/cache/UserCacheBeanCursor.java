/*
 * Writes UserCacheBean objects to the store. put passes each property's numeric id with its value
 * in two collect calls: the first carries the four descriptive strings, the second carries value
 * plus the object id. It then copies the id the store returns back onto the object. Property ids
 * are read once from UserCacheBean_, and the nested Factory is how the store builds cursors for
 * this type.
 */
package com.fenrozo.common.storage.cache;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for entity "UserCacheBean".
 */
public final class UserCacheBeanCursor extends Cursor<UserCacheBean> {
    private final static UserCacheBean_.UserCacheBeanIdGetter ID_GETTER = UserCacheBean_.__ID_GETTER;



    /**
     * Cached property ids. put sends 0 in place of an id when the matching field is null.
     */
    private final static int __ID_userId = UserCacheBean_.userId.id;
    private final static int __ID_key = UserCacheBean_.key.id;
    private final static int __ID_language = UserCacheBean_.language.id;
    private final static int __ID_currency = UserCacheBean_.currency.id;
    private final static int __ID_value = UserCacheBean_.value.id;

    public UserCacheBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserCacheBean_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(UserCacheBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(UserCacheBean entity) {
        String userId = entity.userId;
        int __id1 = userId != null ? __ID_userId : 0;
        String key = entity.key;
        int __id2 = key != null ? __ID_key : 0;
        String language = entity.language;
        int __id3 = language != null ? __ID_language : 0;
        String currency = entity.currency;
        int __id4 = currency != null ? __ID_currency : 0;

        // The first call sends only userId, key, language and currency, with object id 0. The
        // second call carries value and the real id, and its return is the id kept.
        collect400000(cursor, 0, 1,
                __id1, userId,
                __id2, key,
                __id3, language,
                __id4, currency
        );
        Long _id = entity.id;
        String value = entity.value;
        int __id5 = value != null ? __ID_value : 0;

        // A null entity id is sent as 0, which asks the store for a new id. The unused string and
        // number slots are padded with 0 and null.
        long __assignedId = collect313311(cursor, _id != null ? _id : 0, 2,
                __id5, value,
                0, null,
                0, null,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0);
        // Writing the id back lets a later remove or put on the same object reach this row;
        // setCache's remove of a found row depends on it.
        entity.id = __assignedId;
        return __assignedId;
    }


    static final class Factory implements CursorFactory<UserCacheBean> {
        @Override
        public Cursor<UserCacheBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserCacheBeanCursor(tx, cursor, boxStore);
        }
    }
}
