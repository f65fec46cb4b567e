package util.y.o;

import util.sdk.codec.NameReader;

/**
 * Field names of the models by number, for their generated readers.
 */
public class e extends NameReader {

    public e(String... names) {
        super(names);
    }
}
