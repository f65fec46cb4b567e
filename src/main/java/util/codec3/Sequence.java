package util.codec3;

/**
 * A context-tagged value in DER.
 */
public class Sequence extends Element {

    public Sequence(boolean explicit, int tagNo, CodecValue obj) {
        super(explicit, tagNo, obj);
    }
}
