/*
 * Describes the RequestErrorLog entity to ObjectBox: its names, entity id, property metadata, id
 * getter and cursor factory. Each EntityInfo method returns one of these static constants. The
 * Property constants also supply the property ids that RequestErrorLogCursor writes with, and
 * queries can use them to refer to fields.
 */
package com.fenrozo.common.http.offchain.error;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "RequestErrorLog". Can be used for QueryBuilder and for referencing DB
 * names.
 */
public final class RequestErrorLog_ implements EntityInfo<RequestErrorLog> {

  public static final String __DB_NAME = "RequestErrorLog";

  public static final int __ENTITY_ID = 3;

  public static final String __ENTITY_NAME = "RequestErrorLog";

  public static final Class<RequestErrorLog> __ENTITY_CLASS = RequestErrorLog.class;

  public static final CursorFactory<RequestErrorLog> __CURSOR_FACTORY = new RequestErrorLogCursor.Factory();

  @Internal
  static final RequestErrorLogIdGetter __ID_GETTER = new RequestErrorLogIdGetter();

  /**
   * __INSTANCE must be declared above the Property fields because each Property takes it in its
   * constructor. Static initialisers run in order, so moving it lower would pass null.
   */
  public final static RequestErrorLog_ __INSTANCE = new RequestErrorLog_();

  /**
   * The arguments are ordinal, property id, type and name, and the trailing true marks this as the
   * id property. Property ids 1 to 4 here are the ids the cursor uses when writing.
   */
  public final static Property<RequestErrorLog> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

  public final static Property<RequestErrorLog> type = new Property<>(__INSTANCE, 1, 2, String.class, "type");

  public final static Property<RequestErrorLog> json = new Property<>(__INSTANCE, 2, 3, String.class, "json");

  public final static Property<RequestErrorLog> status = new Property<>(__INSTANCE, 3, 4, String.class, "status");

  /**
   * The array order follows the ordinals 0 to 3 given in the Property constructors.
   */
  @SuppressWarnings("unchecked")
  public final static Property<RequestErrorLog>[] __ALL_PROPERTIES = new Property[]{
      id,
      type,
      json,
      status
  };

  public final static Property<RequestErrorLog> __ID_PROPERTY = id;

  @Override
  public Class<RequestErrorLog> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return "RequestErrorLog";
  }

  @Override
  public String getDbName() {
    return "RequestErrorLog";
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public Property<RequestErrorLog>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<RequestErrorLog> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<RequestErrorLog> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<RequestErrorLog> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Internal
  static final class RequestErrorLogIdGetter implements IdGetter<RequestErrorLog> {
    @Override
    public long getId(RequestErrorLog object) {
      // A null id, as on an unsaved object, is reported as 0, the same value put sends to request
      // a new id.
      return object.id != null ? object.id : 0;
    }
  }

}
