package util.y.n;

import com.google.gson.stream.JsonWriter;

import util.sdk.stream.TokenWriter;

/**
 * A JSON stream writer under the names its generated writers call.
 */
public class d extends TokenWriter {

    public d(JsonWriter out) {
        super(out);
    }
}
