package util.json2;

import java.io.IOException;

import util.y.n.a;
import util.y.n.d;

/**
 * A generated stream adapter: writes (valueOf) and reads (k) values of one type.
 */
public abstract class w {

    public abstract void valueOf(d writer, Object value) throws IOException;

    public abstract Object k(a reader) throws IOException;
}
