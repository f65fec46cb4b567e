/*
 * Wraps a Gson JsonReader and forwards each read call to it unchanged, including its IOExceptions.
 * The one change is that peek reports tokens as TokenType, not as Gson's JsonToken. toLibrary
 * exposes the underlying reader for code that needs Gson directly.
 */
package util.sdk.stream;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Reads a JSON stream token by token; handed on to Gson's reader.
 */
public class TokenReader {

    protected final JsonReader in;

    public TokenReader(JsonReader in) {
        this.in = in;
    }

    public JsonReader toLibrary() {
        return in;
    }

    public void beginObject() throws IOException {
        in.beginObject();
    }

    public void endObject() throws IOException {
        in.endObject();
    }

    public boolean hasNext() throws IOException {
        return in.hasNext();
    }

    /**
     * The mapping goes by constant name, so it relies on TokenType listing the same names as
     * JsonToken. A name missing from TokenType would throw IllegalArgumentException.
     */
    public TokenType peek() throws IOException {
        return TokenType.of(in.peek());
    }

    public String nextName() throws IOException {
        return in.nextName();
    }

    public String nextString() throws IOException {
        return in.nextString();
    }

    public boolean nextBoolean() throws IOException {
        return in.nextBoolean();
    }

    public void nextNull() throws IOException {
        in.nextNull();
    }

    public void skipValue() throws IOException {
        in.skipValue();
    }
}
