package util.sdk.codec;

import java.io.IOException;

import util.sdk.stream.TokenWriter;

/**
 * Field names of a model by number: writes the name of a field.
 */
public class NameWriter {

    private final String[] names;

    public NameWriter(String... names) {
        this.names = names.clone();
    }

    protected String nameOf(int field) {
        return names[field];
    }

    public void writeName(TokenWriter writer, int field) throws IOException {
        writer.name(nameOf(field));
    }
}
