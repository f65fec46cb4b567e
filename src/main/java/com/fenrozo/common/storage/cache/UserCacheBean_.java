/*
 * Describes the UserCacheBean type to ObjectBox: its entity id and name, one Property per field,
 * the id property, the cursor factory and the id getter. The store reads these through the
 * EntityInfo overrides, and UserCache2 builds its queries from the userId, key, language and
 * currency constants.
 */
package com.fenrozo.common.storage.cache;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "UserCacheBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class UserCacheBean_ implements EntityInfo<UserCacheBean> {

    public final static String __DB_NAME = "UserCacheBean";
    public final static int __ENTITY_ID = 5;
    public final static String __ENTITY_NAME = "UserCacheBean";
    public final static Class<UserCacheBean> __ENTITY_CLASS = UserCacheBean.class;
    public final static CursorFactory<UserCacheBean> __CURSOR_FACTORY = new UserCacheBeanCursor.Factory();
    final static UserCacheBeanIdGetter __ID_GETTER = new UserCacheBeanIdGetter();
    /**
     * Static fields initialise in order, so __INSTANCE must be set before the Property constants
     * below, which take it as their owner. If it came after them, they would receive null.
     */
    public final static UserCacheBean_ __INSTANCE = new UserCacheBean_();

// Constants for properties to be used with QueryBuilder:
    public final static io.objectbox.Property<UserCacheBean> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
    /**
     * Arguments are ordinal, property id, type and name. Only the id property above adds the true
     * flag marking it as the primary key.
     */
    public final static io.objectbox.Property<UserCacheBean> userId = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "userId");
    public final static io.objectbox.Property<UserCacheBean> key = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "key");
    public final static io.objectbox.Property<UserCacheBean> language = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "language");
    public final static io.objectbox.Property<UserCacheBean> currency = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "currency");
    public final static io.objectbox.Property<UserCacheBean> value = new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "value");

    /**
     * Entries follow ordinals 0 to 5, matching the constants above.
     */
    public final static io.objectbox.Property<UserCacheBean>[] __ALL_PROPERTIES = new io.objectbox.Property[] {
            id,
            userId,
            key,
            language,
            currency,
            value
    };
    public final static io.objectbox.Property<UserCacheBean> __ID_PROPERTY = id;

    @Override
    public Class<UserCacheBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public io.objectbox.Property<UserCacheBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<UserCacheBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<UserCacheBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<UserCacheBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        // Returns the DB name, which here equals __ENTITY_NAME.
        return __DB_NAME;
    }



    static final class UserCacheBeanIdGetter implements IdGetter<UserCacheBean> {
        @Override
        public long getId(UserCacheBean object) {
            // A null id, as on an object never put, maps to 0, the value the store treats as a new
            // object.
            Long id = object.id;
            return id != null ? id : 0;
        }
    }

}
