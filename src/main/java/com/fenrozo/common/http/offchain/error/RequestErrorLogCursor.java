/*
 * Writes RequestErrorLog entities into ObjectBox through a native cursor. put reads the entity's
 * id and three strings, hands them all to one collect call, and stores the returned id back on the
 * entity. The property ids it passes come from the static metadata in RequestErrorLog_. The nested
 * Factory is what RequestErrorLog_ gives ObjectBox to build these cursors.
 */
package com.fenrozo.common.http.offchain.error;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for a entity.
 *
 * <p>Used by internal APIs when reading and writing entities.
 *
 * @see RequestErrorLog
 * @see Cursor
 */
public final class RequestErrorLogCursor extends Cursor<RequestErrorLog> {

  /** To make usage of @{@link com.fenrozo.common.http.offchain.error.RequestErrorLog_ references easier. */
  private final static RequestErrorLog_.RequestErrorLogIdGetter ID_GETTER = RequestErrorLog_.__ID_GETTER;

  private final static int __ID_type = RequestErrorLog_.type.id;
  private final static int __ID_json = RequestErrorLog_.json.id;
  private final static int __ID_status = RequestErrorLog_.status.id;

  public RequestErrorLogCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, RequestErrorLog_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(RequestErrorLog entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(RequestErrorLog entity) {
    Long id = entity.id;
    String type = entity.type;
    // Null strings get property id 0, so the collect call leaves that slot unused.
    int __id1 = type != null ? __ID_type : 0;
    String json = entity.json;
    int __id2 = json != null ? __ID_json : 0;
    String status = entity.status;
    int __id3 = status != null ? __ID_status : 0;

    // An id of 0 asks ObjectBox to assign a new id. The flags mark this as the first and only
    // collect call for the object, and the trailing zero ids fill unused slots.
    long __assignedId = collect313311(cursor, id != null ? id.longValue() : 0L, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id1, type, __id2, json, __id3, status,
        0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
    // Because the id is written back, a later put of the same object updates it rather than
    // inserting a copy.
    entity.id = __assignedId;
    return __assignedId;
  }

  static final class Factory implements io.objectbox.internal.CursorFactory<RequestErrorLog> {
    @Override
    public Cursor<RequestErrorLog> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new RequestErrorLogCursor(tx, cursor, boxStore);
    }
  }
}
