package util.json2;

import java.io.IOException;

import util.card.stream.ValueWriter;
import util.crypto.error.Reader2;

/**
 * A generated stream adapter: writes and reads values of one type.
 */
public abstract class AbstractCodec {

    public abstract void write(ValueWriter out, Object value) throws IOException;

    public abstract Object read(Reader2 in) throws IOException;
}
