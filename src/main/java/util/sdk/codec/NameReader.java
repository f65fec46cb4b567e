package util.sdk.codec;

import java.io.IOException;

import util.sdk.stream.TokenReader;

/**
 * Field names of a model by number: reads the next name and tells its number (-1 when the model
 * has no field of that name).
 */
public class NameReader {

    private final String[] names;

    public NameReader(String... names) {
        this.names = names.clone();
    }

    protected int indexOf(String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public int readName(TokenReader reader) throws IOException {
        return indexOf(reader.nextName());
    }
}
