package util.codec3;

/**
 * A value that tagged objects wrap; its content is its ASN.1 form.
 */
public interface CardMode extends Closeable2 {

    default CodecValue getContent() {
        return toCodecValue();
    }
}
