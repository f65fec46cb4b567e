/*
 * Holds one AES engine created with the object and returns that same instance on each getEngine
 * call.
 */
package util.crypto.engines;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.AESEngine;

/**
 * The AES block function (BouncyCastle's).
 */
public final class BlockFunction {

    final BlockCipher engine = AESEngine.newInstance();

    public BlockCipher getEngine() {
        return engine;
    }
}
