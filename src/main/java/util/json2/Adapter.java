/*
 * Wraps a Gson instance that converts between JSON text and objects. The options given to the full
 * constructor are set on a GsonBuilder once, and the built Gson is then used for every parse.
 * Gson's parse errors come back as the unchecked SyntaxException.
 */
package util.json2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import util.crypto.support.FieldPolicy;

/**
 * Converts between JSON text and objects (Gson underneath), configured by {@link TypeAdapterBuilder}.
 */
public final class Adapter {

    /**
     * Set once in a constructor and never changed after that.
     */
    private final Gson gson;

    public Adapter() {
        // Gson's defaults: Java field names, HTML escaping on and nulls left out.
        gson = new Gson();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public Adapter(FieldPolicy policy, FieldNamer fieldNamer, Map<Type, ValueSupplier<?>> instanceCreators,
            boolean serializeNulls, boolean complexMapKeys, boolean htmlSafe, boolean prettyPrint,
            boolean generateNonExecutable, boolean lenient, boolean escapeHtml, NamingPolicy naming,
            String datePattern, int dateStyle, int timeStyle, List<AdapterFactory> typeFactories,
            List<AdapterFactory> hierarchyFactories, List<AdapterFactory> factories) {
        // Field names come from fieldNamer, and longs are written as numbers or as strings as
        // naming selects.
        GsonBuilder builder = new GsonBuilder()
                .setFieldNamingStrategy(fieldNamer::translateName)
                .setLongSerializationPolicy(naming.policy);
        for (Map.Entry<Type, ValueSupplier<?>> creator : instanceCreators.entrySet()) {
            ValueSupplier<?> supplier = creator.getValue();
            // Gson calls the supplier each time it needs a new instance of that type, for example
            // while reading a JSON object into it.
            builder.registerTypeAdapter(creator.getKey(), (InstanceCreator) type -> supplier.supply());
        }
        // Factories are registered in list order. Gson asks them in the order they were added,
        // before its built-in adapters.
        for (AdapterFactory factory : factories) {
            builder.registerTypeAdapterFactory(factory);
        }
        if (serializeNulls) {
            builder.serializeNulls();
        }
        if (complexMapKeys) {
            builder.enableComplexMapKeySerialization();
        }
        // Escaping stays on when either flag is true. It is turned off only when both are false.
        if (!escapeHtml && !htmlSafe) {
            builder.disableHtmlEscaping();
        }
        if (prettyPrint) {
            builder.setPrettyPrinting();
        }
        if (generateNonExecutable) {
            // Puts a prefix in front of the output that a JSON reader must skip.
            builder.generateNonExecutableJson();
        }
        if (lenient) {
            builder.setLenient();
        }
        gson = builder.create();
    }

    /**
     * Turns Gson's JsonParseException into SyntaxException and keeps it as the cause.
     */
    public <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (com.google.gson.JsonParseException e) {
            throw new SyntaxException(e.getMessage(), e);
        }
    }

    public <T> T parse(String json, Class<T> type) {
        return fromJson(json, type);
    }

    /**
     * Same as the String form, but reads from a Reader, which the caller still owns.
     */
    public <T> T parse(Reader json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (com.google.gson.JsonParseException e) {
            throw new SyntaxException(e.getMessage(), e);
        }
    }
}
