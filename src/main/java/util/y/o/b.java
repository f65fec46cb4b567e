package util.y.o;

import util.sdk.codec.NameWriter;

/**
 * Field names of the models by number, for their generated writers.
 */
public class b extends NameWriter {

    public b(String... names) {
        super(names);
    }
}
