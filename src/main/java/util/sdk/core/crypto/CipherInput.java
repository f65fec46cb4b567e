package util.sdk.core.crypto;

/**
 * The key a key wrapper wraps.
 */
public class CipherInput {

    private final byte[] key;

    public CipherInput(byte[] key) {
        this.key = key.clone();
    }

    public byte[] getBytes() {
        return key.clone();
    }
}
