package util.json2;

import com.google.gson.TypeAdapterFactory;

/**
 * Makes the stream adapters for the types it knows (Gson's factory contract).
 */
public interface AdapterFactory extends TypeAdapterFactory {
}
