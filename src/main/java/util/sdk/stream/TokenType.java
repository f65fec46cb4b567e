package util.sdk.stream;

import com.google.gson.stream.JsonToken;

/**
 * The kind of the next token of a JSON stream.
 */
public enum TokenType {
    BEGIN_ARRAY,
    END_ARRAY,
    BEGIN_OBJECT,
    END_OBJECT,
    NAME,
    STRING,
    NUMBER,
    BOOLEAN,
    NULL,
    END_DOCUMENT;

    public static TokenType of(JsonToken token) {
        return valueOf(token.name());
    }
}
