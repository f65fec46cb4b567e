package util.bytes2;

/**
 * The key a profile carries.
 */
public class KeyMaterial {

    private byte[] key;

    public KeyMaterial(byte[] key) {
        this.key = key.clone();
    }

    public byte[] buildKey() {
        return key.clone();
    }
}
