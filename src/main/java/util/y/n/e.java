package util.y.n;

import com.google.gson.stream.JsonToken;

/**
 * The kind of the next token; isLaidOut is the null token.
 */
public enum e {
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

    public static e of(JsonToken token) {
        return token == JsonToken.NULL ? isLaidOut : valueOf(token.name());
    }
}
