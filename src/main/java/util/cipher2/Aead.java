package util.cipher2;

import util.crypto6.Wipeable;

/**
 * Cipher with authentication for keeping data confidentiality and detect illegal data.
 */
public interface Aead extends Wipeable {
    /**
     * Encrypts a plain data with AEAD.
     *
     * @param data  plain data
     * @return  AEAD data
     * @throws CipherException  on failure.
     */
    byte[] encrypt( byte[] data ) throws CipherException;

    /**
     * Decrypts a cipher data with AEAD.
     *
     * @param aead  AEAD data
     * @return  plain data
     * @throws CipherException  on failure.
     */
    byte[] decrypt( byte[] aead ) throws CipherException;
}
