package util.lib.crypto.cipher;

import org.bouncycastle.crypto.CipherParameters;

/**
 * A buffered block cipher: init, then processBytes as often as needed, then doFinal.
 */
public interface BlockCipher {

    void init(boolean forEncryption, CipherParameters params);

    int getOutputSize(int length);

    int processBytes(byte[] in, int inOff, int length, byte[] out, int outOff) throws DataLengthException;

    int doFinal(byte[] out, int outOff) throws DataLengthException, BadCipherException;
}
