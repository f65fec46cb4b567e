package util.crypto.bind;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import util.crypto.reflect.TypeKey;
import util.json2.AdapterFactory;

/**
 * Factories for adapters registered by type or by base type.
 */
public final class ObjectAdapterFactories {

    private ObjectAdapterFactories() {
    }

    /**
     * Serves the adapter for exactly the type.
     */
    public static AdapterFactory forType(final TypeKey<?> type, final Object adapter) {
        return new AdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> requested) {
                return requested.equals(type.toLibrary()) ? Bridges.toLibrary(adapter, this, gson, requested) : null;
            }
        };
    }

    /**
     * Serves the adapter for the base type and every type derived from it.
     */
    public static AdapterFactory forHierarchy(final Class<?> baseType, final Object adapter) {
        return new AdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> requested) {
                return baseType.isAssignableFrom(requested.getRawType()) ? Bridges.toLibrary(adapter, this, gson, requested) : null;
            }
        };
    }
}
