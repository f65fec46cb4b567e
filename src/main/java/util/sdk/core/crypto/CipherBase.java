package util.sdk.core.crypto;

import util.asn1.codec.Extension;

/**
 * Wraps keys under the algorithm its identifier names.
 */
public abstract class CipherBase {

    private final Extension config;

    protected CipherBase(Extension config) {
        this.config = config;
    }

    public Extension getConfig() {
        return config;
    }

    public abstract byte[] encrypt(CipherInput input) throws CipherException;
}
