package util.crypto.core.engine;

import org.bouncycastle.crypto.generators.HKDFBytesGenerator;
import org.bouncycastle.crypto.params.HKDFParameters;

import util.crypto.core.mode.BlockMode;
import util.crypto.wrap.KeyParameters;

/**
 * HKDF (RFC 5869) over the digest of the given HMAC, handed on to BouncyCastle.
 */
public class CipherEngine {

    private final HKDFBytesGenerator generator;

    public CipherEngine(BlockMode hmac) {
        generator = new HKDFBytesGenerator(hmac.getUnderlyingDigest());
    }

    /**
     * Takes the input key, the salt (held as the parameters' nonce) and the info (held as their
     * salt).
     */
    public void init(KeyParameters parameters) {
        generator.init(new HKDFParameters(parameters.getKey(), parameters.getNonce(), parameters.getSalt()));
    }

    public int process(byte[] out, int offset, int length) {
        return generator.generateBytes(out, offset, length);
    }
}
