package util.tokens;

import com.google.gson.stream.JsonToken;

/**
 * The kind of the next token; isLaidOut is the null token.
 */
public enum TokenKind {
    BEGIN_ARRAY,
    END_ARRAY,
    BEGIN_OBJECT,
    END_OBJECT,
    NAME,
    STRING,
    NUMBER,
    BOOLEAN,
    isLaidOut,
    END_DOCUMENT;

    public static TokenKind of(JsonToken token) {
        return token == JsonToken.NULL ? isLaidOut : valueOf(token.name());
    }
}
