package util.crypto.wrap;

/**
 * Parameters of an AEAD cipher: key, tag size in bits and nonce.
 */
public final class AeadParameters implements util.crypto.core.Parameters {

    private final ByteArrayCipher key;
    private final int macSize;
    private final byte[] nonce;

    public AeadParameters(ByteArrayCipher key, int macSize, byte[] nonce) {
        this.key = key;
        this.macSize = macSize;
        this.nonce = nonce.clone();
    }

    public ByteArrayCipher getKey() {
        return key;
    }

    public int getMacSize() {
        return macSize;
    }

    public byte[] getNonce() {
        return nonce.clone();
    }
}
