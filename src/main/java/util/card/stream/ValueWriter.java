package util.card.stream;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import util.sdk.stream.TokenWriter;

/**
 * A JSON stream writer under the names its generated writers call.
 */
public class ValueWriter extends TokenWriter {

    public ValueWriter(JsonWriter out) {
        super(out);
    }

    public void writeNull() throws IOException {
        nullValue();
    }
}
