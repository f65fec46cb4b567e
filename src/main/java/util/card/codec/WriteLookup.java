package util.card.codec;

/**
 * Field names of the models by number, for their generated writers.
 */
public class WriteLookup extends ValueWriter {

    public WriteLookup(String... names) {
        super(names);
    }
}
