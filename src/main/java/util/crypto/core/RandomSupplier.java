package util.crypto.core;

import java.security.SecureRandom;

import org.bouncycastle.crypto.CryptoServicesRegistrar;

/**
 * The random source to use, handed on to BouncyCastle's registrar.
 */
public final class RandomSupplier {

    private RandomSupplier() {
    }

    /**
     * The given source, or the default one when none is given.
     */
    public static SecureRandom resolve(SecureRandom random) {
        return CryptoServicesRegistrar.getSecureRandom(random);
    }
}
