package util.codec;

import java.io.IOException;

import util.sdk.codec.NameReader;
import util.tokens.TokenReader;

/**
 * Field names of a model by number, for its generated reader.
 */
public class NameLookup extends NameReader {

    public NameLookup(String... names) {
        super(names);
    }

    public int find(TokenReader reader) throws IOException {
        return readName(reader);
    }
}
