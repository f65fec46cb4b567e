/*
 * Each handle the Java side holds is mapped to a plain Java object in one static map, under an
 * increasing long. Unlike the native core, store creation reads only the directory from its
 * options and ignores the model bytes. Entity type ids are a running count per store, in the order
 * entities are registered, rather than the ids the model assigns.
 */
package standin.objectbox;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.Transaction;
import io.objectbox.config.FlatStoreOptions;
import io.objectbox.exception.NonUniqueResultException;
import io.objectbox.internal.NativeLibraryLoader;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

/**
 * Stand-in for ObjectBox's native core (libobjectbox-jni, served for Linux x86-64 only), used
 * where {@link ObjectBoxStandIn} switches it on: the native methods of objectbox-java that the
 * app's calls reach (store, transactions, put/get/remove/count through the generated cursors,
 * queries with equal conditions, and/or, order), as Robolectric shadows. Objects are kept in
 * memory, per store directory, for the life of the JVM; a write transaction works on a copy that
 * its commit makes current. Objects are built back through the no-arg constructor and the fields
 * named by the EntityInfo's properties.
 */
public final class ObjectBoxCore {
    private static final int PUT_FLAG_FIRST = 1;
    private static final int PUT_FLAG_COMPLETE = 2;
    private static final int ORDER_DESCENDING = 1;

    private static final Map<Long, Object> HANDLES = new ConcurrentHashMap<>();
    private static final AtomicLong LAST_HANDLE = new AtomicLong();
    /** The committed tables of each store directory, by entity name. */
    private static final Map<String, Map<String, Table>> COMMITTED = new ConcurrentHashMap<>();

    private ObjectBoxCore() {
    }

    private static long handle(Object o) {
        long handle = LAST_HANDLE.incrementAndGet();
        HANDLES.put(handle, o);
        return handle;
    }

    @SuppressWarnings("unchecked")
    private static <T> T of(long handle) {
        return (T) HANDLES.get(handle);
    }

    /** One entity's objects: property values by property id, by object id. */
    private static final class Table {
        final TreeMap<Long, Map<Integer, Object>> rows;
        long lastId;

        Table(TreeMap<Long, Map<Integer, Object>> rows, long lastId) {
            this.rows = rows;
            this.lastId = lastId;
        }
    }

    private static final class Store {
        final String dir;
        final Semaphore writer = new Semaphore(1);
        int entityTypes;

        Store(String dir) {
            this.dir = dir;
        }
    }

    private static final class Tx {
        final Store store;
        final boolean write;
        final Thread owner = Thread.currentThread();
        Map<String, Table> tables;
        boolean active = true;
        boolean recycled;

        /** One write transaction at a time; it works on a copy of the committed tables. */
        Tx(Store store, boolean write) {
            this.store = store;
            this.write = write;
            if (write) {
                store.writer.acquireUninterruptibly();
                tables = new HashMap<>();
                COMMITTED.get(store.dir).forEach((name, table) ->
                        tables.put(name, new Table(new TreeMap<>(table.rows), table.lastId)));
            } else {
                tables = COMMITTED.get(store.dir);
            }
        }

        void end() {
            if (write && active) {
                store.writer.release();
            }
            active = false;
        }
    }

    private static final class Cur {
        final Tx tx;
        final String entity;
        EntityInfo<?> info;
        Map<Integer, Object> pending;
        Long position;

        Cur(Tx tx, String entity) {
            this.tx = tx;
            this.entity = entity;
        }

        Table table() {
            return tx.tables.get(entity);
        }

        /** One collect call of a put: values with property id 0 are not written. */
        long collect(long key, int flags, Object... idsAndValues) {
            if ((flags & PUT_FLAG_FIRST) != 0) {
                pending = new HashMap<>();
            }
            for (int i = 0; i < idsAndValues.length; i += 2) {
                int id = (Integer) idsAndValues[i];
                // Values are kept by reference, so a byte array that was put is the same array
                // object handed back in rebuilt entities. Changing it afterwards changes the
                // stored row, whereas the native core copies the bytes into the database.
                if (id != 0 && idsAndValues[i + 1] != null) {
                    pending.put(id, idsAndValues[i + 1]);
                }
            }
            if ((flags & PUT_FLAG_COMPLETE) == 0) {
                return 0;
            }
            Table table = table();
            long id = key != 0 ? key : table.lastId + 1;
            table.lastId = Math.max(table.lastId, id);
            pending.put(info.getIdProperty().id, id);
            table.rows.put(id, pending);
            pending = null;
            return id;
        }

        Object next(long after) {
            Map.Entry<Long, Map<Integer, Object>> next = table().rows.higherEntry(after);
            if (next == null) {
                return null;
            }
            position = next.getKey();
            return entity(next.getValue());
        }

        Object entity(Map<Integer, Object> row) {
            if (row == null) {
                return null;
            }
            Class<?> type = info.getEntityClass();
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object entity = constructor.newInstance();
                for (Property<?> property : info.getAllProperties()) {
                    Object value = row.get(property.id);
                    if (value != null) {
                        Field field = field(type, property.name);
                        field.setAccessible(true);
                        field.set(entity, as(field.getType(), value));
                    }
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot build " + type.getName(), e);
            }
        }

        private static Field field(Class<?> type, String name) throws NoSuchFieldException {
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                try {
                    return c.getDeclaredField(name);
                } catch (NoSuchFieldException e) {
                    // declared higher up
                }
            }
            throw new NoSuchFieldException(type.getName() + "." + name);
        }

        private static Object as(Class<?> type, Object value) {
            if (value instanceof Number number) {
                if (type == Date.class) {
                    return new Date(number.longValue());
                }
                if (type == int.class || type == Integer.class) {
                    return number.intValue();
                }
                if (type == long.class || type == Long.class) {
                    return number.longValue();
                }
            }
            return value;
        }
    }

    private static final class Builder {
        /** Top-level conditions, all of which must hold, by handle. */
        final Map<Long, Predicate<Map<Integer, Object>>> conditions = new LinkedHashMap<>();
        Comparator<Map<Integer, Object>> order = (a, b) -> 0;

        long condition(Predicate<Map<Integer, Object>> condition) {
            long handle = LAST_HANDLE.incrementAndGet();
            conditions.put(handle, condition);
            return handle;
        }
    }

    private static final class Find {
        final List<Predicate<Map<Integer, Object>>> conditions;
        final Comparator<Map<Integer, Object>> order;

        Find(Builder builder) {
            conditions = new ArrayList<>(builder.conditions.values());
            order = builder.order;
        }

        /** In id order unless ordered otherwise; a limit of 0 means all. */
        List<Object> run(long cursor, long offset, long limit) {
            Cur c = of(cursor);
            return c.table().rows.values().stream()
                    .filter(row -> conditions.stream().allMatch(condition -> condition.test(row)))
                    .sorted(order)
                    .skip(offset)
                    .limit(limit == 0 ? Long.MAX_VALUE : limit)
                    .map(c::entity)
                    .collect(Collectors.toList());
        }
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    @Implements(value = NativeLibraryLoader.class, isInAndroidSdk = false)
    public static class ShadowNativeLibraryLoader {
        /** Nothing to load: the shadows here are the core. */
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @Implements(value = BoxStore.class, isInAndroidSdk = false)
    public static class ShadowBoxStore {
        @Implementation
        protected static long nativeCreateWithFlatOptions(byte[] options, byte[] model) {
            String dir = FlatStoreOptions.getRootAsFlatStoreOptions(ByteBuffer.wrap(options)).directoryPath();
            COMMITTED.putIfAbsent(dir, new HashMap<>());
            return handle(new Store(dir));
        }

        @Implementation
        protected static int nativeRegisterEntityClass(long store, String entityName, Class<?> entityClass) {
            Store s = of(store);
            COMMITTED.get(s.dir).putIfAbsent(entityName, new Table(new TreeMap<>(), 0));
            return ++s.entityTypes;
        }

        @Implementation
        protected static void nativeDelete(long store) {
            HANDLES.remove(store);
        }

        @Implementation
        protected static long nativeBeginTx(long store) {
            return handle(new Tx(of(store), true));
        }

        @Implementation
        protected static long nativeBeginReadTx(long store) {
            return handle(new Tx(of(store), false));
        }
    }

    @Implements(value = Transaction.class, isInAndroidSdk = false)
    public static class ShadowTransaction {
        @Implementation
        protected void nativeDestroy(long tx) {
            Tx t = (Tx) HANDLES.remove(tx);
            if (t != null) {
                t.end();
            }
        }

        /** No entity types are reported: the app observes no boxes. */
        @Implementation
        protected int[] nativeCommit(long tx) {
            Tx t = of(tx);
            COMMITTED.put(t.store.dir, t.tables);
            t.end();
            return null;
        }

        @Implementation
        protected void nativeAbort(long tx) {
            ((Tx) of(tx)).end();
        }

        @Implementation
        protected void nativeRecycle(long tx) {
            Tx t = of(tx);
            t.end();
            t.recycled = true;
        }

        @Implementation
        protected void nativeRenew(long tx) {
            Tx t = of(tx);
            t.tables = COMMITTED.get(t.store.dir);
            t.active = true;
            t.recycled = false;
        }

        @Implementation
        protected long nativeCreateCursor(long tx, String entityName, Class<?> entityClass) {
            return handle(new Cur(of(tx), entityName));
        }

        @Implementation
        protected boolean nativeIsActive(long tx) {
            Tx t = of(tx);
            return t != null && t.active;
        }

        @Implementation
        protected boolean nativeIsOwnerThread(long tx) {
            Tx t = of(tx);
            return t == null || t.owner == Thread.currentThread();
        }

        @Implementation
        protected boolean nativeIsRecycled(long tx) {
            Tx t = of(tx);
            return t != null && t.recycled;
        }

        @Implementation
        protected boolean nativeIsReadOnly(long tx) {
            return !((Tx) of(tx)).write;
        }
    }

    @Implements(value = Cursor.class, isInAndroidSdk = false)
    public static class ShadowCursor {
        @RealObject
        private Cursor<?> real;

        @Implementation
        protected void nativeDestroy(long cursor) {
            HANDLES.remove(cursor);
        }

        @Implementation
        protected int nativePropertyId(long cursor, String propertyName) {
            for (Property<?> property : real.getEntityInfo().getAllProperties()) {
                if (property.dbName.equals(propertyName)) {
                    return property.id;
                }
            }
            return 0;
        }

        @Implementation
        protected void nativeSetBoxStoreForEntities(long cursor, Object boxStore) {
            ((Cur) of(cursor)).info = real.getEntityInfo();
        }

        @Implementation
        protected long nativeRenew(long cursor) {
            ((Cur) of(cursor)).position = null;
            return cursor;
        }

        @Implementation
        protected long nativeCount(long cursor, long maxCountOrZero) {
            long count = ((Cur) of(cursor)).table().rows.size();
            return maxCountOrZero > 0 ? Math.min(count, maxCountOrZero) : count;
        }

        @Implementation
        protected static Object nativeGetEntity(long cursor, long key) {
            Cur c = of(cursor);
            return c.entity(c.table().rows.get(key));
        }

        @Implementation
        protected static Object nativeFirstEntity(long cursor) {
            return ((Cur) of(cursor)).next(Long.MIN_VALUE);
        }

        @Implementation
        protected static Object nativeNextEntity(long cursor) {
            Cur c = of(cursor);
            return c.next(c.position == null ? Long.MIN_VALUE : c.position);
        }

        @Implementation
        protected static boolean nativeDeleteEntity(long cursor, long key) {
            return ((Cur) of(cursor)).table().rows.remove(key) != null;
        }

        @Implementation
        protected static long collect400000(long cursor, long keyIfComplete, int flags,
                int idStr1, String valueStr1, int idStr2, String valueStr2,
                int idStr3, String valueStr3, int idStr4, String valueStr4) {
            return ((Cur) of(cursor)).collect(keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2,
                    idStr3, valueStr3, idStr4, valueStr4);
        }

        @Implementation
        protected static long collect004000(long cursor, long keyIfComplete, int flags,
                int idLong1, long valueLong1, int idLong2, long valueLong2,
                int idLong3, long valueLong3, int idLong4, long valueLong4) {
            return ((Cur) of(cursor)).collect(keyIfComplete, flags, idLong1, valueLong1, idLong2, valueLong2,
                    idLong3, valueLong3, idLong4, valueLong4);
        }

        @Implementation
        protected static long collect313311(long cursor, long keyIfComplete, int flags,
                int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
                int idBA1, byte[] valueBA1,
                int idLong1, long valueLong1, int idLong2, long valueLong2, int idLong3, long valueLong3,
                int idInt1, int valueInt1, int idInt2, int valueInt2, int idInt3, int valueInt3,
                int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
            return ((Cur) of(cursor)).collect(keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2,
                    idStr3, valueStr3, idBA1, valueBA1, idLong1, valueLong1, idLong2, valueLong2,
                    idLong3, valueLong3, idInt1, valueInt1, idInt2, valueInt2, idInt3, valueInt3,
                    idFloat1, valueFloat1, idDouble1, valueDouble1);
        }
    }

    @Implements(value = QueryBuilder.class, isInAndroidSdk = false)
    public static class ShadowQueryBuilder {
        @Implementation
        protected long nativeCreate(long store, String entityName) {
            return handle(new Builder());
        }

        @Implementation
        protected void nativeDestroy(long builder) {
            HANDLES.remove(builder);
        }

        @Implementation
        protected long nativeBuild(long builder) {
            return handle(new Find(of(builder)));
        }

        @Implementation
        protected void nativeOrder(long builder, int propertyId, int flags) {
            Builder b = of(builder);
            Comparator<Map<Integer, Object>> by = (x, y) -> compare(x.get(propertyId), y.get(propertyId));
            // Only the descending flag is read. Nulls always sort first, strings compare
            // case-sensitively through compareTo, and flags such as NULLS_LAST, CASE_SENSITIVE or
            // UNSIGNED have no effect. The native core instead orders strings case-insensitively
            // unless CASE_SENSITIVE is set.
            b.order = b.order.thenComparing((flags & ORDER_DESCENDING) != 0 ? by.reversed() : by);
        }

        @Implementation
        protected long nativeCombine(long builder, long condition1, long condition2, boolean combineUsingOr) {
            Builder b = of(builder);
            Predicate<Map<Integer, Object>> first = b.conditions.remove(condition1);
            Predicate<Map<Integer, Object>> second = b.conditions.remove(condition2);
            return b.condition(combineUsingOr ? first.or(second) : first.and(second));
        }

        @Implementation
        protected long nativeEqual(long builder, int propertyId, long value) {
            return ((Builder) of(builder)).condition(row ->
                    row.get(propertyId) instanceof Number n && n.longValue() == value);
        }

        @Implementation
        protected long nativeEqual(long builder, int propertyId, String value, boolean caseSensitive) {
            return ((Builder) of(builder)).condition(row -> row.get(propertyId) instanceof String s
                    && (caseSensitive ? s.equals(value) : s.equalsIgnoreCase(value)));
        }
    }

    @Implements(value = Query.class, isInAndroidSdk = false)
    public static class ShadowQuery {
        @Implementation
        protected void nativeDestroy(long query) {
            HANDLES.remove(query);
        }

        @Implementation
        protected List<Object> nativeFind(long query, long cursor, long offset, long limit) {
            return ((Find) of(query)).run(cursor, offset, limit);
        }

        @Implementation
        protected Object nativeFindFirst(long query, long cursor) {
            List<Object> found = ((Find) of(query)).run(cursor, 0, 1);
            return found.isEmpty() ? null : found.get(0);
        }

        @Implementation
        protected Object nativeFindUnique(long query, long cursor) {
            List<Object> found = ((Find) of(query)).run(cursor, 0, 2);
            if (found.size() > 1) {
                throw new NonUniqueResultException("Query does not have a unique result (more than one result)");
            }
            return found.isEmpty() ? null : found.get(0);
        }
    }
}
