/*
 * Hands out Gson's stream adapter for a type. The adapter is wrapped in Bound so that it reads and
 * writes this library's token reader and writer.
 */
package util.json2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import util.sdk.stream.TokenReader;
import util.sdk.stream.TokenWriter;
import util.typeinfo.TypeRef;

/**
 * Hands out the stream adapter of a type; Gson underneath.
 */
public final class Mapper {

    private final Gson gson;

    public Mapper() {
        this(new Gson());
    }

    public Mapper(Gson gson) {
        this.gson = gson;
    }

    public Bound adapterFor(TypeRef<?> type) {
        // Gson caches adapters, so asking again for the same type is cheap.
        return new Bound(gson.getAdapter(TypeToken.get(type.getType())));
    }

    /**
     * The adapter of one type.
     */
    public static final class Bound {

        private final TypeAdapter<Object> adapter;

        @SuppressWarnings("unchecked")
        Bound(TypeAdapter<?> adapter) {
            // Unchecked cast: the adapter accepts only values of the type it was made for.
            this.adapter = (TypeAdapter<Object>) adapter;
        }

        public Object read(TokenReader reader) throws IOException {
            // toLibrary gives Gson the reader it expects. A malformed stream throws IOException.
            return adapter.read(reader.toLibrary());
        }

        public void valueOf(TokenWriter writer, Object value) throws IOException {
            adapter.write(writer.toLibrary(), value);
        }
    }
}
