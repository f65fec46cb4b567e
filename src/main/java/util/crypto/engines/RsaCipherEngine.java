/*
 * Holds one raw RSA engine without padding, created with the object. getEngine returns that same
 * instance each time, so all its users share its state.
 */
package util.crypto.engines;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.engines.RSAEngine;

/**
 * The raw RSA function (BouncyCastle's).
 */
public final class RsaCipherEngine {

    private final AsymmetricBlockCipher engine = new RSAEngine();

    public AsymmetricBlockCipher getEngine() {
        return engine;
    }
}
