package util.holder;

import java.util.EnumMap;
import java.util.Map;

/**
 * The values of the current payment session, by name.
 */
public final class Defaults {

    private static final Defaults DEFAULT = new Defaults();

    private final Map<AttributeKey, Holder<?>> values = new EnumMap<>(AttributeKey.class);

    private Defaults() {
    }

    public static Defaults getDefault() {
        return DEFAULT;
    }

    /**
     * The value held under the key, null when there is none.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> Holder<T> get(AttributeKey key) {
        return (Holder<T>) values.get(key);
    }

    public synchronized void put(AttributeKey key, Holder<?> holder) {
        values.put(key, holder);
    }

    public synchronized void clear() {
        values.clear();
    }
}
