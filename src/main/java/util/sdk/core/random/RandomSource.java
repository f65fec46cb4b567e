package util.sdk.core.random;

/**
 * A source of bytes mixed into sealed values.
 */
public interface RandomSource {
    byte[] toBytes();
}
