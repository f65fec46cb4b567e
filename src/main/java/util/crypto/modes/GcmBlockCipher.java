package util.crypto.modes;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;

import util.crypto.engines.AesEngine;
import util.crypto.error.CryptoException;
import util.crypto.wrap.AeadParameters;

/**
 * GCM over the given engine, handed on to BouncyCastle.
 */
public class GcmBlockCipher {

    private final GCMBlockCipher cipher;

    public GcmBlockCipher(AesEngine engine) {
        cipher = new GCMBlockCipher(engine);
    }

    public void init(boolean forEncryption, AeadParameters parameters) {
        cipher.init(forEncryption, new AEADParameters(new KeyParameter(parameters.getKey().getData()),
                parameters.getMacSize(), parameters.getNonce()));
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
    public int doFinal(byte[] out, int outOff) throws CryptoException {
        try {
            return cipher.doFinal(out, outOff);
        } catch (InvalidCipherTextException e) {
            throw new CryptoException(e.getMessage(), e);
        }
    }
}
