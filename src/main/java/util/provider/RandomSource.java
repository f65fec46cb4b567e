package util.provider;

import util.transport.CryptoException;

/**
 * Source of random bytes for key and IV generation.
 */
public interface RandomSource {
    void nextBytes2(byte[] bytes) throws CryptoException;
}
