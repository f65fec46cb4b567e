package util.crypto.codec;

import java.io.IOException;

import util.crypto.error.Token2;

/**
 * Field names of a model by number: reads the next name and tells its number (-1 when the model
 * has no field of that name).
 */
public class Lookup {

    private final String[] names;

    public Lookup(String... names) {
        this.names = names.clone();
    }

    public int find(Token2 reader) throws IOException {
        String name = reader.nextName();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
