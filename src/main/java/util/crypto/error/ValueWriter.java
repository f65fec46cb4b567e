package util.crypto.error;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import util.sdk.stream.TokenWriter;

/**
 * A JSON stream writer under the names the value adapters call.
 */
public class ValueWriter extends TokenWriter {

    public ValueWriter(JsonWriter out) {
        super(out);
    }

    public void writeNull() throws IOException {
        nullValue();
    }

    public void writeString(String value) throws IOException {
        value(value);
    }
}
