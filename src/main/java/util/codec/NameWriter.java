package util.codec;

/**
 * Field names of a model by number, for its generated writer.
 */
public class NameWriter extends util.sdk.codec.NameWriter {

    public NameWriter(String... names) {
        super(names);
    }
}
