/*
 * ObjectBox metadata for Record3dsDetailBean: its name, entity id 5, and one Property per field,
 * all built on the shared __INSTANCE and listed in __ALL_PROPERTIES, with id as the id property.
 * The EntityInfo getters hand these constants to ObjectBox, which uses __CURSOR_FACTORY to create
 * Record3dsDetailBeanCursor and __ID_GETTER to read ids. The cursor reads each Property's id to
 * tag values on put, and the properties also serve as typed query conditions.
 */
package com.fenrozo.cbc.authenticator.page.capture;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox metadata for the entity {@link Record3dsDetailBean}.
 * Has constants for referencing properties for type-safe query conditions
 * and {@link EntityInfo} for obtaining.
 * <p>
 * {@code import com.fenrozo.cbc.authenticator.page.capture.Record3dsDetailBean_.*;} for static access of the properties.
 */
public final class Record3dsDetailBean_ implements EntityInfo<Record3dsDetailBean> {

    /**
     * __DB_NAME and __ENTITY_NAME equal the class name, but getDbName and getEntityName return the
     * same literal rather than these constants, so a rename has to change both places.
     */
    public final static String __DB_NAME = "Record3dsDetailBean";

    /**
     * Identifies this entity in the store's model; getEntityId returns it.
     */
    public final static int __ENTITY_ID = 5;

    public final static String __ENTITY_NAME = "Record3dsDetailBean";

    /**
     * The entity class.
     */
    public final static Class<Record3dsDetailBean> __ENTITY_CLASS = Record3dsDetailBean.class;

    /**
     * Static fields initialise in textual order. The factory and id getter are created first, and
     * __INSTANCE is set before any Property receives it.
     */
    public final static CursorFactory<Record3dsDetailBean> __CURSOR_FACTORY = new Record3dsDetailBeanCursor.Factory();

    /**
     * This is package-visible because Record3dsDetailBeanCursor copies it into its own ID_GETTER.
     */
    static final Record3dsDetailBeanIdGetter __ID_GETTER = new Record3dsDetailBeanIdGetter();

    /**
     * The entity info instance, referenced by the property definitions.
     */
    public final static Record3dsDetailBean_ __INSTANCE = new Record3dsDetailBean_();

    /**
     * The arguments are ordinal 0 and property id 1, with true marking this as the id property
     * stored under the name "id". Each later field takes the next ordinal, and its property id is
     * one higher; for example, tradeTime has ordinal 10 and id 11.
     */
    public final static io.objectbox.Property<Record3dsDetailBean> id =
            new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Record3dsDetailBeanCursor reads this Property's id (2) into __ID_operationType.
     */
    public final static io.objectbox.Property<Record3dsDetailBean> operationType =
            new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "operationType");

    public final static io.objectbox.Property<Record3dsDetailBean> operationResult =
            new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "operationResult");

    public final static io.objectbox.Property<Record3dsDetailBean> operationTime =
            new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "operationTime");

    public final static io.objectbox.Property<Record3dsDetailBean> cardNo =
            new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "cardNo");

    public final static io.objectbox.Property<Record3dsDetailBean> orderNo =
            new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "orderNo");

    public final static io.objectbox.Property<Record3dsDetailBean> orderAmount =
            new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "orderAmount");

    public final static io.objectbox.Property<Record3dsDetailBean> fee =
            new io.objectbox.Property<>(__INSTANCE, 7, 8, String.class, "fee");

    public final static io.objectbox.Property<Record3dsDetailBean> payAmount =
            new io.objectbox.Property<>(__INSTANCE, 8, 9, String.class, "payAmount");

    public final static io.objectbox.Property<Record3dsDetailBean> desc =
            new io.objectbox.Property<>(__INSTANCE, 9, 10, String.class, "desc");

    public final static io.objectbox.Property<Record3dsDetailBean> tradeTime =
            new io.objectbox.Property<>(__INSTANCE, 10, 11, String.class, "tradeTime");

    /**
     * Lists every property in ordinal order, 0 to 10, which getAllProperties returns as is.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<Record3dsDetailBean>[] __ALL_PROPERTIES = (io.objectbox.Property<Record3dsDetailBean>[])
            new io.objectbox.Property<?>[] {
            id,
            operationType,
            operationResult,
            operationTime,
            cardNo,
            orderNo,
            orderAmount,
            fee,
            payAmount,
            desc,
            tradeTime
    };

    /**
     * getIdProperty returns this alias of id.
     */
    public final static io.objectbox.Property<Record3dsDetailBean> __ID_PROPERTY = id;

    @Override
    public Class<Record3dsDetailBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "Record3dsDetailBean";
    }

    @Override
    public String getDbName() {
        return "Record3dsDetailBean";
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public io.objectbox.Property<Record3dsDetailBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.Property<Record3dsDetailBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<Record3dsDetailBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Record3dsDetailBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Internal class to be used by generated code.
     * <p>
     * Reads the ID of an entity.
     */
    static final class Record3dsDetailBeanIdGetter implements IdGetter<Record3dsDetailBean> {
        /**
         * Reads the id field directly; it is 0 until a put assigns an id.
         */
        @Override
        public long getId(Record3dsDetailBean object) {
            return object.id;
        }
    }
}
