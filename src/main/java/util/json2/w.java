package util.json2;

import java.io.IOException;

import util.y.n.a;
import util.y.n.d;

/**
 * A generated stream adapter: writes and reads values of one type.
 */
public abstract class w {

    public abstract void write(d writer, Object value) throws IOException;

    public abstract Object read(a reader) throws IOException;
}
