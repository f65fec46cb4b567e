package util.lib.core.modes;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.modes.GCMBlockCipher;

import util.crypto.cipher.AesEngine;
import util.lib.core.errors.BadCipherException;
import util.lib.core.params.CipherParameters;

/**
 * GCM over the given engine, handed on to BouncyCastle.
 */
public class BlockCipherEngine {

    private final GCMBlockCipher cipher;

    public BlockCipherEngine(AesEngine engine) {
        cipher = new GCMBlockCipher(engine);
    }

    public void init(boolean forEncryption, CipherParameters parameters) {
        cipher.init(forEncryption, parameters);
    }

    public int getOutputSize(int length) {
        return cipher.getOutputSize(length);
    }

    public int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff) {
        return cipher.processBytes(in, inOff, len, out, outOff);
    }

    /**
     * Writes the rest of the output and, when encrypting, the tag; a tag that does not match
     * when decrypting throws.
     */
    public int doFinal(byte[] out, int outOff) throws BadCipherException {
        try {
            return cipher.doFinal(out, outOff);
        } catch (InvalidCipherTextException e) {
            throw new BadCipherException(e.getMessage(), e);
        }
    }
}
