/*
 * Adapts BouncyCastle's PaddedBufferedBlockCipher to this package's BlockCipher interface. init
 * and getOutputSize delegate unchanged, while processBytes and doFinal translate BouncyCastle's
 * exceptions into this package's own. Call init first, then processBytes as often as needed, then
 * doFinal.
 */
package util.lib.crypto.padding;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.paddings.BlockCipherPadding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;

import util.lib.crypto.cipher.BadCipherException;
import util.lib.crypto.cipher.BlockCipher;
import util.lib.crypto.cipher.DataLengthException;

/**
 * A padded buffered block cipher (BouncyCastle's) with this package's exceptions.
 */
public class PaddedBlockCipher implements BlockCipher {

    /**
     * Holds any partial block between processBytes calls, so one instance serves one message at a
     * time.
     */
    private final PaddedBufferedBlockCipher cipher;

    public PaddedBlockCipher(org.bouncycastle.crypto.BlockCipher mode, BlockCipherPadding padding) {
        cipher = new PaddedBufferedBlockCipher(mode, padding);
    }

    @Override
    public void init(boolean forEncryption, CipherParameters params) {
        cipher.init(forEncryption, params);
    }

    @Override
    public int getOutputSize(int length) {
        // Counts the bytes still buffered. With a 16-byte block, encrypting 20 bytes gives 20 - 4
        // + 16 = 32, and exactly 16 bytes gives 32, since a full block still gets a whole block of
        // padding.
        return cipher.getOutputSize(length);
    }

    @Override
    public int processBytes(byte[] in, int inOff, int length, byte[] out, int outOff) {
        try {
            return cipher.processBytes(in, inOff, length, out, outOff);
        } catch (org.bouncycastle.crypto.DataLengthException e) {
            // Only the message carries over, because this exception type takes no cause.
            throw new DataLengthException(e.getMessage());
        }
    }

    @Override
    public int doFinal(byte[] out, int outOff) throws BadCipherException {
        try {
            return cipher.doFinal(out, outOff);
        } catch (org.bouncycastle.crypto.DataLengthException e) {
            throw new DataLengthException(e.getMessage());
        } catch (InvalidCipherTextException e) {
            // A bad padding check on decryption becomes the checked BadCipherException, with the
            // original exception kept as its cause.
            throw new BadCipherException(e.getMessage(), e);
        }
    }
}
