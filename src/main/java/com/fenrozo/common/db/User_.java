/*
 * Describes the User entity to ObjectBox: its entity id and names, one Property for each of the 22
 * fields (position in the entity, model id, Java type, name), and the hooks the store calls to
 * read ids and to create a UserCursor. UserCursor takes its property ids from these Property
 * fields, and queries use the same fields. Static fields initialise top to bottom, so __INSTANCE
 * has to exist before the Property fields that take it.
 */
package com.fenrozo.common.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "User". Ids follow common/MyObjectBox: entity 4, properties 1 to 22 in
 * the model's order.
 */
public final class User_ implements EntityInfo<User> {

  public static final String __DB_NAME = "User";

  public static final int __ENTITY_ID = 4;

  public static final String __ENTITY_NAME = "User";

  public static final Class<User> __ENTITY_CLASS = User.class;

  public static final CursorFactory<User> __CURSOR_FACTORY = new UserCursor.Factory();

  @Internal
  static final UserIdGetter __ID_GETTER = new UserIdGetter();

  /**
   * Must stay above the Property fields. Each of them is given __INSTANCE while it is built, and
   * declared lower down it would still be null.
   */
  public final static User_ __INSTANCE = new User_();

  /**
   * Arguments are position 0 and model id 1. The true marks this as the id property, and the last
   * argument is the name used in the database.
   */
  public final static Property<User> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
  /**
   * The first number is the position in __ALL_PROPERTIES and the second is the model id that
   * UserCursor writes under. Changing the second one would send stored values to a different
   * property.
   */
  public final static Property<User> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");
  public final static Property<User> phone = new Property<>(__INSTANCE, 2, 3, String.class, "phone");
  public final static Property<User> phoneArea = new Property<>(__INSTANCE, 3, 4, String.class, "phoneArea");
  public final static Property<User> email = new Property<>(__INSTANCE, 4, 5, String.class, "email");
  public final static Property<User> avatar = new Property<>(__INSTANCE, 5, 6, String.class, "avatar");
  public final static Property<User> ga = new Property<>(__INSTANCE, 6, 7, String.class, "ga");
  public final static Property<User> token = new Property<>(__INSTANCE, 7, 8, String.class, "token");
  public final static Property<User> nickname = new Property<>(__INSTANCE, 8, 9, String.class, "nickname");
  public final static Property<User> needTradePassword = new Property<>(__INSTANCE, 9, 10, int.class, "needTradePassword");
  public final static Property<User> verifyID = new Property<>(__INSTANCE, 10, 11, String.class, "verifyID");
  public final static Property<User> hasFaceId = new Property<>(__INSTANCE, 11, 12, int.class, "hasFaceId");
  public final static Property<User> googleAuth = new Property<>(__INSTANCE, 12, 13, int.class, "googleAuth");
  public final static Property<User> payWithoutPassword = new Property<>(__INSTANCE, 13, 14, int.class, "payWithoutPassword");
  public final static Property<User> payWithoutPasswordTip = new Property<>(__INSTANCE, 14, 15, int.class, "payWithoutPasswordTip");
  public final static Property<User> enableFaceId = new Property<>(__INSTANCE, 15, 16, int.class, "enableFaceId");
  public final static Property<User> hasSafeQuestion = new Property<>(__INSTANCE, 16, 17, int.class, "hasSafeQuestion");
  public final static Property<User> enable_call_confirm = new Property<>(__INSTANCE, 17, 18, int.class, "enable_call_confirm");
  public final static Property<User> safeCode = new Property<>(__INSTANCE, 18, 19, String.class, "safeCode");
  public final static Property<User> userId = new Property<>(__INSTANCE, 19, 20, String.class, "userId");
  public final static Property<User> isKycLimit = new Property<>(__INSTANCE, 20, 21, int.class, "isKycLimit");
  public final static Property<User> hasKyc = new Property<>(__INSTANCE, 21, 22, String.class, "hasKyc");

  /**
   * Listed in position order, so element i is the property whose first constructor argument is i.
   * For example, element 9 is needTradePassword.
   */
  @SuppressWarnings("unchecked")
  public final static Property<User>[] __ALL_PROPERTIES = new Property[]{
      id,
      name,
      phone,
      phoneArea,
      email,
      avatar,
      ga,
      token,
      nickname,
      needTradePassword,
      verifyID,
      hasFaceId,
      googleAuth,
      payWithoutPassword,
      payWithoutPasswordTip,
      enableFaceId,
      hasSafeQuestion,
      enable_call_confirm,
      safeCode,
      userId,
      isKycLimit,
      hasKyc
  };

  /**
   * put and getId go through id, so the id property is the Long field, not the text userId.
   */
  public final static Property<User> __ID_PROPERTY = id;

  @Override
  public Class<User> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return "User";
  }

  @Override
  public String getDbName() {
    return "User";
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public Property<User>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<User> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<User> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<User> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Internal
  static final class UserIdGetter implements IdGetter<User> {
    @Override
    public long getId(User object) {
      // Unboxes a set id. A null id gives 0, the marker for an object that has not been stored.
      return object.id != null ? object.id : 0;
    }
  }

}
