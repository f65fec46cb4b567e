/*
 * Wraps a Gson JsonReader and forwards each read call to it. Apart from that, the class hands out
 * one shared constant per JsonToken kind; these constants carry no reader and are meant for ==
 * comparison with peekToken results.
 */
package util.crypto.error;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import util.card.stream.TokenType;

/**
 * A JSON stream reader under the names its generated readers call; the constants (NULL and the
 * other kinds) are what Reader2.peekToken() answers.
 */
public class Token2 {

    /**
     * This field must be declared before NULL, because static fields initialize in order and
     * kind() would otherwise find the map still null.
     */
    private static final Map<JsonToken, Token2> KINDS = new EnumMap<>(JsonToken.class);

    public static final Token2 NULL = kind(JsonToken.NULL);

    private final JsonReader in;

    public Token2(JsonReader in) {
        this.in = in;
    }

    /**
     * Creates the constant for a kind on first request and returns the same instance afterwards.
     * It is synchronized so two threads cannot create two instances for one kind, which would
     * break == comparisons.
     */
    private static synchronized Token2 kind(JsonToken token) {
        Token2 kind = KINDS.get(token);
        if (kind == null) {
            // Constants hold a null reader, so they must not be used for reading.
            kind = new Token2(null);
            KINDS.put(token, kind);
        }
        return kind;
    }

    static Token2 of(JsonToken token) {
        return kind(token);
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
     * Maps Gson's token kind through TokenType.of, which is a separate type from the Token2
     * constants.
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
