package util.crypto.error;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * One side of a JSON stream, under the names the value adapters call: made on a reader it reads
 * (peekToken, readNull, readString, skipNull, skipValue), made on a writer it writes
 * (beginObject, name, value, endObject).
 */
public class Reader2 {

    private final JsonReader in;
    private final JsonWriter out;

    public Reader2(JsonReader in) {
        this.in = in;
        this.out = null;
    }

    public Reader2(JsonWriter out) {
        this.in = null;
        this.out = out;
    }

    public Token2 peekToken() throws IOException {
        return Token2.of(in.peek());
    }

    public void readNull() throws IOException {
        in.nextNull();
    }

    public void skipNull() throws IOException {
        in.nextNull();
    }

    public String readString() throws IOException {
        return in.nextString();
    }

    public void skipValue() throws IOException {
        in.skipValue();
    }

    public void beginObject() throws IOException {
        if (out != null) {
            out.beginObject();
        } else {
            in.beginObject();
        }
    }

    public void endObject() throws IOException {
        if (out != null) {
            out.endObject();
        } else {
            in.endObject();
        }
    }

    public void name(String name) throws IOException {
        out.name(name);
    }

    public void value(String value) throws IOException {
        out.value(value);
    }
}
