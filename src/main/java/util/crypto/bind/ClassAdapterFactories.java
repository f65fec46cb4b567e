/*
 * Builds Gson factories that match exactly one raw class, not its subclasses, and wrap the given
 * value adapter through Bridges. For any other requested type, create returns null so that Gson
 * tries the next factory.
 */
package util.crypto.bind;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import util.json2.AdapterFactory;
import util.json2.ValueAdapter;

/**
 * Factories for stream adapters of one class.
 */
public final class ClassAdapterFactories {

    private ClassAdapterFactories() {
    }

    public static AdapterFactory forClass(final Class<?> type, final ValueAdapter adapter) {
        return new AdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> requested) {
                return requested.getRawType() == type ? Bridges.toLibrary(adapter, this, gson, requested) : null;
            }
        };
    }
}
