/*
 * Contract for a block cipher that init sets up for one direction and then runs one block at a
 * time.
 */
package util.crypto.cipher;

import util.crypto.wrap.RandomCipher;

/**
 * An asymmetric block cipher.
 */
public interface AsymmetricCipher {

    void init(boolean forEncryption, RandomCipher parameters);

    byte[] processBlock(byte[] in, int offset, int length) throws CipherException;
}
