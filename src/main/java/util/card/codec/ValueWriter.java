package util.card.codec;

import java.io.IOException;

import util.crypto.error.Reader2;

/**
 * Field names of a model by number: writes the name of a field.
 */
public class ValueWriter {

    private final String[] names;

    public ValueWriter(String... names) {
        this.names = names.clone();
    }

    public void write(Reader2 writer, int field) throws IOException {
        writer.name(names[field]);
    }
}
