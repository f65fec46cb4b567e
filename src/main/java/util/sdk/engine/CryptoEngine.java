package util.sdk.engine;

import util.channel.SecureChannel;
import util.cipher2.CipherFailure;
import util.sdk.cipher.CipherException;

/**
 * The secure channel of a D1 request under the names the token request calls.
 */
public final class CryptoEngine {

    private final SecureChannel channel = new SecureChannel();

    /**
     * Seals the request text.
     */
    public byte[] decrypt(String text, String label, byte[] iv, byte[] key) throws CipherException {
        try {
            return channel.values(text, label, iv, key);
        } catch (CipherFailure e) {
            throw new CipherException(e.getMessage(), e);
        }
    }

    /**
     * Opens the sealed answer.
     */
    public byte[] decryptBytes(byte[] sealed) throws CipherException {
        try {
            return channel.unseal(sealed);
        } catch (CipherFailure e) {
            throw new CipherException(e.getMessage(), e);
        }
    }

    public void clear() {
        channel.D1CCardMetadata();
    }
}
