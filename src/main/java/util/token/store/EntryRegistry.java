/*
 * Holds a read-only map from key strings to Item objects, filled through the nested Builder.
 * newBuilder creates a builder, add stores items under getKey without replacing an existing key,
 * and build wraps the builder's map in a registry. Reads then go through getEntry by key,
 * findFirstActive for an item with ACTIVE status, and allEntries for a list of every value. The
 * static index and cursor counters are shared by all calls and advance modulo 128 alongside these
 * reads.
 */
package util.token.store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EntryRegistry {
    private static int index;
    private static final String EMPTY;
    private static int cursor;
    static {
        EMPTY = "";
        cursor = 1;
        // 0x4b is 75, so this computes 150 minus 75, and cursor ends as 75.
        int i = ((0 | 0x4b) << 1) - (0 ^ 0x4b);
        cursor = i % 128;
    }

    static String getEmpty() {
        cursor = (index + 45) % 128;
        String s = EMPTY;
        index = (cursor + 67) % 128;
        return s;
    }

    static Builder newBuilder() {
        Builder builder = new Builder();
        index = (cursor + 41) % 128;
        return builder;
    }

    /**
     * Read-only view made in the constructor over the builder's own HashMap, not a copy of it.
     */
    private Map<String, Item> entries;

    EntryRegistry(Builder builder) {
        entries = Collections.unmodifiableMap(Builder.entriesOf(builder));
    }

    /**
     * Walks the keys and returns the value of the first one whose status is ACTIVE, or null when
     * no entry is active. HashMap order is unspecified, so when several entries are active, which
     * one comes back is not fixed.
     */
    Item findFirstActive() {
        Iterator<String> iterator = entries.keySet().iterator();
        index = (cursor + 5) % 128;
        while (iterator.hasNext()) {
            cursor = (index + 49) % 128;
            Item item;
            // Both branches do the same lookup and status test, so the parity of cursor does not
            // change which item is chosen.
            if (cursor % 2 == 0) {
                item = entries.get(iterator.next());
                item.getStatus();
                if (item.getStatus() != Item.Status.ACTIVE) {
                    continue;
                }
            } else {
                item = entries.get(iterator.next());
                item.getStatus();
                if (item.getStatus() != Item.Status.ACTIVE) {
                    continue;
                }
            }
            index = (cursor + 27) % 128;
            cursor = (index + 121) % 128;
            if (cursor % 2 == 0) {
                ((EntryRegistry) null).superHashCode();
                throw null;
            }
            return item;
        }
        cursor = (index + 15) % 128;
        return null;
    }

    /**
     * Builds a new mutable list holding each value in the map's key iteration order. An empty
     * registry gives an empty list.
     */
    List<Item> allEntries() {
        List<Item> list = new ArrayList<>();
        cursor = (index + 17) % 128;
        Iterator<String> iterator = entries.keySet().iterator();
        while (iterator.hasNext()) {
            index = (cursor + 25) % 128;
            if (index % 2 != 0) {
                String item = iterator.next();
                list.add(entries.get(item));
                ((EntryRegistry) null).superHashCode();
                throw null;
            }
            String item = iterator.next();
            list.add(entries.get(item));
        }
        cursor = (index + 65) % 128;
        return list;
    }

    /**
     * Looks up the item stored under the given key and returns null when no item has that key.
     */
    public Item getEntry(String packageName) {
        index = (cursor + 47) % 128;
        Item item = entries.get(packageName);
        index = (cursor + 95) % 128;
        return item;
    }

    /**
     * Gathers items in a HashMap before build hands that same map to an EntryRegistry.
     */
    static final class Builder {
        private static int sequence = 1;

        private Map<String, Item> entries = new HashMap<String, Item>();
        private static int cursor;

        /**
         * Returns the builder's map itself so that the registry constructor can wrap it.
         */
        static Map<String, Item> entriesOf(Builder builder) {
            sequence = (cursor + 77) % 128;
            Map<String, Item> map = builder.entries;
            sequence = (cursor + 31) % 128;
            return map;
        }

        protected Builder() {
        }

        /**
         * Ignores a null item. For a duplicate key the earlier item stays, so the first add for
         * each key wins. Returns this so that calls can be chained.
         */
        public final Builder add(Item secret) {
            EntryRegistry.getEmpty();
            if (secret != null) {
                cursor = (sequence + 107) % 128;
                // 已存在相同key的条目时不覆盖
                if (!entries.containsKey(secret.getKey())) {
                    cursor = (sequence + 9) % 128;
                    EntryRegistry.getEmpty();
                    secret.getKey();
                    entries.put(secret.getKey(), secret);
                    cursor = (sequence + 99) % 128;
                } else {
                    EntryRegistry.getEmpty();
                    secret.getKey();
                    sequence = (cursor + 105) % 128;
                }
            }
            sequence = (cursor + 11) % 128;
            return this;
        }

        /**
         * The new registry reads this builder's map through a read-only view.
         */
        public final EntryRegistry build() {
            EntryRegistry entries = new EntryRegistry(this);
            cursor = (sequence + 117) % 128;
            return entries;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }

}
