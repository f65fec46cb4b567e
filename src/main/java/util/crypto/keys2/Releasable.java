package util.crypto.keys2;

/**
 * Holds key material that release() clears.
 */
public interface Releasable {

    void release();
}
