package util.crypto.codec;

/**
 * Marks a generated stream adapter.
 */
public interface Marker {
}
