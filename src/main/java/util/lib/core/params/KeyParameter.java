/*
 * Wraps a raw key array as a BouncyCastle key parameter.
 */
package util.lib.core.params;

/**
 * A symmetric key.
 */
public class KeyParameter extends org.bouncycastle.crypto.params.KeyParameter {

    public KeyParameter(byte[] key) {
        super(key);
    }
}
