/*
 * Encrypts or decrypts one RSA block with OAEP padding, using SHA-1 as the padding digest, over
 * the raw RSA engine. init must set the direction before processBlock is called, and library
 * errors come out as CipherException.
 */
package util.crypto.encodings;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.encodings.OAEPEncoding;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.params.RSAKeyParameters;

import util.crypto.cipher.AsymmetricCipher;
import util.crypto.cipher.CipherException;
import util.crypto.digests.MessageDigester;
import util.crypto.engines.RsaCipherEngine;
import util.crypto.params.RsaKeyParams;
import util.crypto.wrap.RandomCipher;

/**
 * RSA with OAEP padding (BouncyCastle's).
 */
public final class PaddingCipher implements AsymmetricCipher {

    private final OAEPEncoding cipher;

    public PaddingCipher(RsaCipherEngine engine, MessageDigester digest) {
        this.cipher = new OAEPEncoding(engine.getEngine(), digest);
    }

    /** The key: a {@link RandomCipher} holding the {@link RsaKeyParams} and the randomness. */
    @Override
    public void init(boolean forEncryption, RandomCipher parameters) {
        // The inner parameters must be an RsaKeyParams; any other type throws ClassCastException.
        RsaKeyParams key = (RsaKeyParams) parameters.getInner();
        // The randomness supplies OAEP's seed when encrypting.
        cipher.init(forEncryption, new ParametersWithRandom(
                new RSAKeyParameters(key.isPrivate(), key.getModulus(), key.getExponent()), parameters.getRandom()));
    }

    @Override
    public byte[] processBlock(byte[] in, int offset, int length) throws CipherException {
        // With SHA-1, the largest plaintext is the modulus length minus 42 bytes, for example 256
        // − 42 = 214 for a 2048-bit key. Longer input throws DataLengthException, and bad padding
        // on decryption throws InvalidCipherTextException; both are rewrapped here.
        try {
            return cipher.processBlock(in, offset, length);
        } catch (CryptoException | DataLengthException e) {
            throw new CipherException(e.getMessage(), e);
        }
    }
}
