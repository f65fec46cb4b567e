package util.lib.crypto.params;

/**
 * A symmetric key taken from a slice of a byte array (BouncyCastle's).
 */
public class KeyParameter extends org.bouncycastle.crypto.params.KeyParameter {

    public KeyParameter(byte[] key, int offset, int length) {
        super(key, offset, length);
    }
}
