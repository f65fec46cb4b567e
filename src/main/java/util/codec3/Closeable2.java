package util.codec3;

/**
 * Anything with an ASN.1 form. Implementations give the form through one of the two methods;
 * each answers with the other.
 */
public interface Closeable2 {

    default CodecValue toCodecValue() {
        return openUnchecked();
    }

    default CodecValue openUnchecked() {
        return toCodecValue();
    }
}
