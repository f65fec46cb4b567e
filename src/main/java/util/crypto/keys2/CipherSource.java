package util.crypto.keys2;

/**
 * Derives a key and clears what it derived it from. The ciphers read the key as derive16() and
 * drop the source as destroy() or release().
 */
public interface CipherSource extends Releasable {

    byte[] encrypt();

    void clearKeys();

    default byte[] derive16() {
        return encrypt();
    }

    default void destroy() {
        clearKeys();
    }

    @Override
    default void release() {
        clearKeys();
    }
}
