package util.json2;

import java.io.IOException;

import util.crypto.error.Reader2;
import util.crypto.error.ValueWriter;

/**
 * Reads and writes values of one type on a JSON stream.
 */
public abstract class ValueAdapter {

    public abstract void write(ValueWriter out, Object value) throws IOException;

    public abstract Object read(Reader2 in) throws IOException;
}
