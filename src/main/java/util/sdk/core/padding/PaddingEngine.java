/*
 * Applies PKCS #1 v1.5 padding to RSA blocks by passing the given engine to BouncyCastle's
 * PKCS1Encoding. This class's own parameter types are converted to the library's before init. init
 * must be called before processBlock.
 */
package util.sdk.core.padding;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.params.RSAKeyParameters;

import util.crypto.cipher.RsaCipher;
import util.sdk.core.base.AsymmetricBlockCipher;
import util.sdk.core.base.BadCipherException;
import util.sdk.core.base.CipherParameters;
import util.sdk.core.params.KeySpec;
import util.sdk.core.params.ParametersWithRandom;

/**
 * PKCS #1 v1.5 padding over the RSA engine, handed on to BouncyCastle.
 */
public class PaddingEngine implements AsymmetricBlockCipher {

    private final PKCS1Encoding cipher;

    public PaddingEngine(RsaCipher engine) {
        cipher = new PKCS1Encoding(engine);
    }

    /**
     * Converts this package's parameters to BouncyCastle's, unwrapping nested random wrappers
     * recursively. Whatever is left after unwrapping must be a KeySpec, or a ClassCastException is
     * thrown.
     */
    private static org.bouncycastle.crypto.CipherParameters toLibrary(CipherParameters parameters) {
        if (parameters instanceof ParametersWithRandom) {
            ParametersWithRandom withRandom = (ParametersWithRandom) parameters;
            return new org.bouncycastle.crypto.params.ParametersWithRandom(toLibrary(withRandom.getParameters()),
                    withRandom.getRandom());
        }
        KeySpec key = (KeySpec) parameters;
        return new RSAKeyParameters(key.isPrivate(), key.getModulus(), key.getExponent());
    }

    @Override
    public void init(boolean forEncryption, CipherParameters parameters) {
        // The direction is fixed here. For example, a 2048-bit key in encryption mode takes at
        // most 245 input bytes, which is the 256-byte block less 11 bytes of padding.
        cipher.init(forEncryption, toLibrary(parameters));
    }

    @Override
    public byte[] processBlock(byte[] in, int offset, int length) throws BadCipherException {
        try {
            return cipher.processBlock(in, offset, length);
        } catch (InvalidCipherTextException e) {
            // A library padding or length failure is rethrown as BadCipherException with the
            // original as cause.
            throw new BadCipherException(e.getMessage(), e);
        }
    }
}
