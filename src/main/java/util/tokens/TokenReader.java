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

    public void getVirtualCard() throws IOException {
        beginObject();
    }

    public void getCardPushDetails() throws IOException {
        endObject();
    }

    public TokenKind peekKind() throws IOException {
        return TokenKind.of(in.peek());
    }

    public void displayPhysicalCardPIN() throws IOException {
        nextNull();
    }

    public void skipEntry() throws IOException {
        skipValue();
    }
}
