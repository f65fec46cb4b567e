/*
 * Writes User entities into the common ObjectBox store. put hands the twelve string and nine int
 * fields to five native collect calls that together make one put, then copies the id the store
 * returns back onto the entity. The property ids come from User_ once, when the class loads, and
 * Factory is how the store gets a UserCursor for each transaction.
 */
package com.fenrozo.common.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for the User entity.
 */
public final class UserCursor extends Cursor<User> {

  /**
   * Reads a null id as 0, the value ObjectBox takes for an object that has not been put yet.
   */
  private final static User_.UserIdGetter ID_GETTER = User_.__ID_GETTER;

  /**
   * Property ids are copied from User_ once, at class load: name is 2, and so on up to hasKyc at
   * 22. Values are stored under these ids, so they must match the model.
   */
  private final static int __ID_name = User_.name.id;
  private final static int __ID_phone = User_.phone.id;
  private final static int __ID_phoneArea = User_.phoneArea.id;
  private final static int __ID_email = User_.email.id;
  private final static int __ID_avatar = User_.avatar.id;
  private final static int __ID_ga = User_.ga.id;
  private final static int __ID_token = User_.token.id;
  private final static int __ID_nickname = User_.nickname.id;
  private final static int __ID_needTradePassword = User_.needTradePassword.id;
  private final static int __ID_verifyID = User_.verifyID.id;
  private final static int __ID_hasFaceId = User_.hasFaceId.id;
  private final static int __ID_googleAuth = User_.googleAuth.id;
  private final static int __ID_payWithoutPassword = User_.payWithoutPassword.id;
  private final static int __ID_payWithoutPasswordTip = User_.payWithoutPasswordTip.id;
  private final static int __ID_enableFaceId = User_.enableFaceId.id;
  private final static int __ID_hasSafeQuestion = User_.hasSafeQuestion.id;
  private final static int __ID_enable_call_confirm = User_.enable_call_confirm.id;
  private final static int __ID_safeCode = User_.safeCode.id;
  private final static int __ID_userId = User_.userId.id;
  private final static int __ID_isKycLimit = User_.isKycLimit.id;
  private final static int __ID_hasKyc = User_.hasKyc.id;

  public UserCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, User_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(User entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(User entity) {
    // A null id means a new object. It goes to the final call as 0L, which asks the store to
    // assign the next id.
    Long id = entity.id;
    // Twelve strings go out four at a time and the nine ints in the scalar slots of the last two
    // calls; PUT_FLAG_FIRST opens the put and PUT_FLAG_COMPLETE on the last call ends it. A null
    // string is paired with property id 0, so it is not written.
    String name = entity.name;
    int __id1 = name != null ? __ID_name : 0;
    String phone = entity.phone;
    int __id2 = phone != null ? __ID_phone : 0;
    String phoneArea = entity.phoneArea;
    int __id3 = phoneArea != null ? __ID_phoneArea : 0;
    String email = entity.email;
    int __id4 = email != null ? __ID_email : 0;
    collect400000(cursor, 0, PUT_FLAG_FIRST,
        __id1, name, __id2, phone, __id3, phoneArea, __id4, email);

    String avatar = entity.avatar;
    int __id5 = avatar != null ? __ID_avatar : 0;
    String ga = entity.ga;
    int __id6 = ga != null ? __ID_ga : 0;
    String token = entity.token;
    int __id7 = token != null ? __ID_token : 0;
    String nickname = entity.nickname;
    int __id8 = nickname != null ? __ID_nickname : 0;
    collect400000(cursor, 0, 0,
        __id5, avatar, __id6, ga, __id7, token, __id8, nickname);

    String verifyID = entity.verifyID;
    int __id9 = verifyID != null ? __ID_verifyID : 0;
    String safeCode = entity.safeCode;
    int __id10 = safeCode != null ? __ID_safeCode : 0;
    String userId = entity.userId;
    int __id11 = userId != null ? __ID_userId : 0;
    String hasKyc = entity.hasKyc;
    int __id12 = hasKyc != null ? __ID_hasKyc : 0;
    collect400000(cursor, 0, 0,
        __id9, verifyID, __id10, safeCode, __id11, userId, __id12, hasKyc);

    // These four ints are passed with their real property ids, never 0, so they are written even
    // when their value is 0. The other five ints ride in the scalar slots of the closing call.
    collect004000(cursor, 0, 0, __ID_needTradePassword, entity.needTradePassword, __ID_hasFaceId,
        entity.hasFaceId, __ID_googleAuth, entity.googleAuth, __ID_payWithoutPassword,
        entity.payWithoutPassword);

    // Unused slots carry id 0, so they write nothing. For example, with entity.id null the call
    // sends 0L, the store assigns a new id such as 7, and that 7 is returned here.
    long __assignedId = collect313311(cursor, id != null ? id.longValue() : 0L, PUT_FLAG_COMPLETE,
        0, null, 0, null, 0, null, 0, null,
        __ID_payWithoutPasswordTip, entity.payWithoutPasswordTip, __ID_enableFaceId,
        entity.enableFaceId, __ID_hasSafeQuestion, entity.hasSafeQuestion,
        __ID_enable_call_confirm, entity.enable_call_confirm, __ID_isKycLimit, entity.isKycLimit,
        0, 0, 0, 0.0F, 0, 0.0);
    // Writing the id back means a later put of the same object updates its row instead of adding a
    // copy.
    entity.id = __assignedId;
    return __assignedId;
  }

  /**
   * Registered as User_.__CURSOR_FACTORY, so the store creates a cursor through this without
   * knowing the concrete class.
   */
  static final class Factory implements CursorFactory<User> {
    @Override
    public Cursor<User> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new UserCursor(tx, cursor, boxStore);
    }
  }
}
