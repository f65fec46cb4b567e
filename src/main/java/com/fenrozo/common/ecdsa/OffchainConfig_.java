/*
 * Describes the OffchainConfig entity to ObjectBox: entity id 2, a Property for each of its five
 * fields, the id getter and the cursor factory. OffchainConfigCursor reads its property ids from
 * these fields. Static fields initialise in order, so __INSTANCE comes before the properties that
 * take it.
 */
package com.fenrozo.common.ecdsa;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "OffchainConfig". Ids follow common/MyObjectBox: entity 2, properties 1
 * to 5.
 */
public final class OffchainConfig_ implements EntityInfo<OffchainConfig> {

  public static final String __DB_NAME = "OffchainConfig";

  public static final int __ENTITY_ID = 2;

  public static final String __ENTITY_NAME = "OffchainConfig";

  public static final Class<OffchainConfig> __ENTITY_CLASS = OffchainConfig.class;

  public static final CursorFactory<OffchainConfig> __CURSOR_FACTORY = new OffchainConfigCursor.Factory();

  @Internal
  static final OffchainConfigIdGetter __ID_GETTER = new OffchainConfigIdGetter();

  /**
   * Must stay above the Property fields, because each one is built with __INSTANCE and would get
   * null if this came later.
   */
  public final static OffchainConfig_ __INSTANCE = new OffchainConfig_();

  /**
   * Position 0, model id 1, marked as the id property by true, and stored under the name "id".
   */
  public final static Property<OffchainConfig> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

  public final static Property<OffchainConfig> uid = new Property<>(__INSTANCE, 1, 2, String.class, "uid");

  public final static Property<OffchainConfig> ecdsaPriKey = new Property<>(__INSTANCE, 2, 3, String.class, "ecdsaPriKey");

  public final static Property<OffchainConfig> ecdsaPriIv = new Property<>(__INSTANCE, 3, 4, String.class, "ecdsaPriIv");

  /**
   * tag is at position 4 with model id 5. OffchainConfigCursor writes the value under that 5.
   */
  public final static Property<OffchainConfig> tag = new Property<>(__INSTANCE, 4, 5, int.class, "tag");

  /**
   * Order must follow the first constructor argument, so that entry i is the property at position
   * i.
   */
  @SuppressWarnings("unchecked")
  public final static Property<OffchainConfig>[] __ALL_PROPERTIES = new Property[]{
      id,
      uid,
      ecdsaPriKey,
      ecdsaPriIv,
      tag
  };

  public final static Property<OffchainConfig> __ID_PROPERTY = id;

  @Override
  public Class<OffchainConfig> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return "OffchainConfig";
  }

  @Override
  public String getDbName() {
    return "OffchainConfig";
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public Property<OffchainConfig>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<OffchainConfig> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<OffchainConfig> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<OffchainConfig> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Internal
  static final class OffchainConfigIdGetter implements IdGetter<OffchainConfig> {
    @Override
    public long getId(OffchainConfig object) {
      // Unboxes a set id. A null id gives 0, which ObjectBox reads as an object not yet put.
      return object.id != null ? object.id : 0;
    }
  }

}
