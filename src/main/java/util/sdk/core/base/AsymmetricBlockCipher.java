package util.sdk.core.base;

/**
 * A cipher of one block under an asymmetric key.
 */
public interface AsymmetricBlockCipher {

    void init(boolean forEncryption, CipherParameters parameters);

    byte[] processBlock(byte[] in, int offset, int length) throws BadCipherException;
}
