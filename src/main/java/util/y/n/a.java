package util.y.n;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

import util.sdk.stream.TokenReader;

/**
 * A JSON stream reader under the names its generated readers call.
 */
public class a extends TokenReader {

    public a(JsonReader in) {
        super(in);
    }

    public e peekKind() throws IOException {
        return e.of(in.peek());
    }
}
