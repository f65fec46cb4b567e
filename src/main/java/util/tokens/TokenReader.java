package util.tokens;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * A JSON stream reader under the names its generated readers call.
 */
public class TokenReader extends util.sdk.stream.TokenReader {

    public TokenReader(JsonReader in) {
        super(in);
    }

    public TokenKind peekKind() throws IOException {
        return TokenKind.of(in.peek());
    }

    public void skipEntry() throws IOException {
        skipValue();
    }
}
