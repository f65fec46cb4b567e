package util.crypto.generators;

import org.bouncycastle.crypto.generators.HKDFBytesGenerator;
import org.bouncycastle.crypto.params.HKDFParameters;

import util.crypto.macs.HmacDigest;
import util.crypto.wrap.KeyParameters;

/**
 * HKDF (RFC 5869) over the digest of the given HMAC, handed on to BouncyCastle.
 */
public class HkdfGenerator {

    private final HKDFBytesGenerator generator;

    public HkdfGenerator(HmacDigest hmac) {
        generator = new HKDFBytesGenerator(hmac.getUnderlyingDigest());
    }

    /**
     * Takes the input key, the salt (held as the parameters' nonce) and the info (held as their
     * salt).
     */
    public void init(KeyParameters parameters) {
        generator.init(new HKDFParameters(parameters.getKey(), parameters.getNonce(), parameters.getSalt()));
    }

    public int generateBytes(byte[] out, int offset, int length) {
        return generator.generateBytes(out, offset, length);
    }
}
