/*
 * Turns the SDK's JSON adapter types into Gson TypeAdapters, and converts between Gson JsonElement
 * trees and the SDK's Body2 trees. toLibrary passes a TypeAdapter through unchanged and wraps a
 * ValueAdapter around Gson's stream. For Encoder2 or Decoder2 it builds a tree-based adapter,
 * which hands any direction the object lacks to Gson's delegate adapter. toBody and toElement
 * recurse through objects and arrays.
 */
package util.crypto.bind;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import util.crypto.error.Reader2;
import util.crypto.error.ValueWriter;
import util.json2.Body2;
import util.json2.Decoder2;
import util.json2.Encoder2;
import util.json2.NullBody;
import util.json2.ObjectBody;
import util.json2.StringBody;
import util.json2.ValueAdapter;

/**
 * Turns the adapters of the SDK's JSON layer into the converter's own.
 */
final class Bridges {

    private Bridges() {
    }

    @SuppressWarnings("unchecked")
    static <T> TypeAdapter<T> toLibrary(final Object adapter, final TypeAdapterFactory factory, final Gson gson,
            final TypeToken<T> type) {
        if (adapter instanceof TypeAdapter) {
            return (TypeAdapter<T>) adapter;
        }
        if (adapter instanceof ValueAdapter) {
            final ValueAdapter values = (ValueAdapter) adapter;
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    // The value adapter works on Gson's writer and reader through the wrapper
                    // types; the read result is cast to T unchecked.
                    values.write(new ValueWriter(out), value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    return (T) values.read(new Reader2(in));
                }
            };
        }
        if (adapter instanceof Encoder2 || adapter instanceof Decoder2) {
            final Type declared = type.getType();
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    // Without Decoder2 there is no serialize, so writing goes to the adapter Gson
                    // would choose after this factory; that choice skips this factory itself.
                    if (!(adapter instanceof Decoder2)) {
                        gson.getDelegateAdapter(factory, type).write(out, value);
                    } else if (value == null) {
                        out.nullValue();
                    } else {
                        // serialize builds a Body2 tree, which is turned into a Gson tree and
                        // written.
                        gson.toJson(toElement(((Decoder2<T>) adapter).serialize(value, declared, null)), out);
                    }
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    if (!(adapter instanceof Encoder2)) {
                        return gson.getDelegateAdapter(factory, type).read(in);
                    }
                    // A JSON null is consumed and returned as null, so deserialize never sees it.
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    // The whole value is parsed into a Gson tree first, then converted to Body2.
                    return ((Encoder2<T>) adapter).deserialize(toBody(JsonParser.parseReader(in)), declared, null);
                }
            };
        }
        throw new IllegalArgumentException("not a JSON adapter: " + adapter.getClass().getName());
    }

    /**
     * Java null and JSON null both become NullBody. Every primitive, numbers and booleans
     * included, becomes StringBody through getAsString, so 42 turns into the text "42".
     */
    static Body2 toBody(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return NullBody.INSTANCE;
        }
        if (element.isJsonObject()) {
            ObjectBody body = new ObjectBody();
            for (Map.Entry<String, JsonElement> member : element.getAsJsonObject().entrySet()) {
                body.add(member.getKey(), toBody(member.getValue()));
            }
            return body;
        }
        if (element.isJsonArray()) {
            util.json2.JsonArray body = new util.json2.JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                body.add(toBody(item));
            }
            return body;
        }
        return new StringBody(element.getAsString());
    }

    /**
     * Reverse of toBody. Every leaf is written as a JSON string from asString, so a body read from
     * the number 42 goes out as "42".
     */
    static JsonElement toElement(Body2 body) {
        if (body == null || body instanceof NullBody) {
            return JsonNull.INSTANCE;
        }
        if (body instanceof ObjectBody) {
            JsonObject object = new JsonObject();
            for (Map.Entry<String, Body2> member : ((ObjectBody) body).entrySet()) {
                object.add(member.getKey(), toElement(member.getValue()));
            }
            return object;
        }
        if (body instanceof util.json2.JsonArray) {
            JsonArray array = new JsonArray();
            for (Body2 item : (util.json2.JsonArray) body) {
                array.add(toElement(item));
            }
            return array;
        }
        return new JsonPrimitive(body.asString());
    }
}
