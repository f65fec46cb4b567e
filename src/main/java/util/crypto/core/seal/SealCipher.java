/*
 * Encrypts a byte array in one call with AES in CBC mode and PKCS#7 padding. A fresh cipher is
 * built each time, so calls share no state, and library failures come out as CryptoException.
 */
package util.crypto.core.seal;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import util.crypto.seal.CryptoException;

/**
 * AES-CBC with PKCS#7 padding, handed on to BouncyCastle.
 */
public final class SealCipher {

    private SealCipher() {
    }

    public static byte[] encrypt(byte[] data, byte[] iv, byte[] key) throws CryptoException {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(AESEngine.newInstance()));
        try {
            cipher.init(true, new ParametersWithIV(new KeyParameter(key), iv));
            // Padding adds at least one byte, so 20 bytes of data become 32, and 16 bytes also
            // become 32.
            byte[] out = new byte[cipher.getOutputSize(data.length)];
            int length = cipher.processBytes(data, 0, data.length, out, 0);
            length += cipher.doFinal(out, length);
            // When fewer bytes were written than were reserved, the result is copied down to the
            // written length.
            if (length == out.length) {
                return out;
            }
            byte[] result = new byte[length];
            System.arraycopy(out, 0, result, 0, length);
            return result;
        } catch (InvalidCipherTextException | IllegalArgumentException e) {
            throw new CryptoException(e.getMessage(), e);
        }
    }
}
