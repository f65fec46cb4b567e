/*
 * Wraps BouncyCastle's padded buffered cipher around the block cipher that the mode object
 * supplies, and rethrows its length, padding and state failures as CipherException. Callers call
 * init first, then processBytes as often as needed, then doFinal to handle the last block and its
 * padding. getOutputSize says how large the out buffer must be.
 */
package util.crypto.buffered;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import util.crypto.modes.CbcBlockMode;
import util.crypto.wrap.ByteArrayCipher;
import util.crypto.wrap.CopyingCipher;

/**
 * A block cipher mode with PKCS#7 padding over whole messages (BouncyCastle's).
 */
public final class BufferedCipher {

    private final PaddedBufferedBlockCipher cipher;

    public BufferedCipher(CbcBlockMode mode) {
        this.cipher = new PaddedBufferedBlockCipher(mode.getMode());
    }

    /** Key and IV: a {@link CopyingCipher} holding the key ({@link ByteArrayCipher}) and the IV. */
    public void init(boolean forEncryption, CopyingCipher parameters) {
        // The key comes from the inner ByteArrayCipher and the IV from the outer object's data;
        // any other inner type fails the cast.
        cipher.init(forEncryption, new ParametersWithIV(
                new KeyParameter(((ByteArrayCipher) parameters.getInner()).getData()), parameters.getData()));
    }

    /**
     * Counts buffered input and padding: with a 16-octet block, encrypting 20 octets needs 32.
     */
    public int getOutputSize(int length) {
        return cipher.getOutputSize(length);
    }

    public int processBytes(byte[] in, int inOffset, int length, byte[] out, int outOffset) throws CipherException {
        try {
            return cipher.processBytes(in, inOffset, length, out, outOffset);
        } catch (DataLengthException e) {
            throw new CipherException(e.getMessage(), e);
        }
    }

    public int doFinal(byte[] out, int outOffset) throws CipherException {
        try {
            return cipher.doFinal(out, outOffset);
        } catch (CryptoException | DataLengthException | IllegalStateException e) {
            throw new CipherException(e.getMessage(), e);
        }
    }
}
