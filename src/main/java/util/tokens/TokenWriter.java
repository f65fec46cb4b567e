package util.tokens;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * A JSON stream writer under the names its generated writers call.
 */
public class TokenWriter extends util.sdk.stream.TokenWriter {

    public TokenWriter(JsonWriter out) {
        super(out);
    }

    public void openObject() throws IOException {
        beginObject();
    }

    public void closeObject() throws IOException {
        endObject();
    }
}
