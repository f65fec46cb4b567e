/*
 * Writes OffchainConfig entities into the common ObjectBox store. put sends the three strings and
 * tag in a single collect call marked as both first and complete, then copies the id the store
 * assigns back onto the entity. Property ids are read from OffchainConfig_ once, and Factory lets
 * the store make a cursor for each transaction.
 */
package com.fenrozo.common.ecdsa;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for the OffchainConfig entity.
 */
public final class OffchainConfigCursor extends Cursor<OffchainConfig> {

  private final static OffchainConfig_.OffchainConfigIdGetter ID_GETTER = OffchainConfig_.__ID_GETTER;

  private final static int __ID_uid = OffchainConfig_.uid.id;
  private final static int __ID_ecdsaPriKey = OffchainConfig_.ecdsaPriKey.id;
  private final static int __ID_ecdsaPriIv = OffchainConfig_.ecdsaPriIv.id;
  private final static int __ID_tag = OffchainConfig_.tag.id;

  public OffchainConfigCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, OffchainConfig_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(OffchainConfig entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(OffchainConfig entity) {
    // A null id is sent as 0L below, so the store inserts a new object and assigns its id.
    Long id = entity.id;
    String uid = entity.uid;
    // A null string is paired with property id 0, so that field is left out of the write. tag is
    // an int and is always written.
    int __id1 = uid != null ? __ID_uid : 0;
    String ecdsaPriKey = entity.ecdsaPriKey;
    int __id2 = ecdsaPriKey != null ? __ID_ecdsaPriKey : 0;
    String ecdsaPriIv = entity.ecdsaPriIv;
    int __id3 = ecdsaPriIv != null ? __ID_ecdsaPriIv : 0;

    // One call holds the three strings and, in the first scalar slot, tag.
    long __assignedId = collect313311(cursor, id != null ? id.longValue() : 0L, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
        __id1, uid, __id2, ecdsaPriKey, __id3, ecdsaPriIv, 0, null,
        __ID_tag, entity.tag, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
    // Keeps the assigned id on the object, so putting it again updates the same row.
    entity.id = __assignedId;
    return __assignedId;
  }

  static final class Factory implements CursorFactory<OffchainConfig> {
    @Override
    public Cursor<OffchainConfig> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new OffchainConfigCursor(tx, cursor, boxStore);
    }
  }
}
