package util.lib.core.params;

import org.bouncycastle.crypto.params.AEADParameters;

/**
 * Parameters of an AEAD cipher: key, tag size in bits, nonce and associated text (may be null).
 */
public class CipherParameters extends AEADParameters {

    public CipherParameters(KeyParameter key, int macSize, byte[] nonce, byte[] associatedText) {
        super(key, macSize, nonce, associatedText);
    }
}
