/*
 * Wraps a Gson JsonWriter and forwards each write call to it unchanged, throwing Gson's
 * IOExceptions as they come. toLibrary gives out the wrapped writer for calls this class does not
 * offer.
 */
package util.sdk.stream;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes a JSON stream token by token; handed on to Gson's writer.
 */
public class TokenWriter {

    protected final JsonWriter out;

    public TokenWriter(JsonWriter out) {
        this.out = out;
    }

    public JsonWriter toLibrary() {
        return out;
    }

    public void beginObject() throws IOException {
        out.beginObject();
    }

    public void endObject() throws IOException {
        out.endObject();
    }

    public void name(String name) throws IOException {
        out.name(name);
    }

    public void value(String value) throws IOException {
        out.value(value);
    }

    public void nullValue() throws IOException {
        out.nullValue();
    }
}
