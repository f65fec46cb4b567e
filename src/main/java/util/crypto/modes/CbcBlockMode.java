/*
 * Wraps a BlockFunction's engine in CBC mode. The mode keeps that same engine, so initializing the
 * mode also initializes the function's engine.
 */
package util.crypto.modes;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.modes.CBCBlockCipher;

import util.crypto.engines.BlockFunction;

/**
 * Cipher block chaining over a block function (BouncyCastle's).
 */
public final class CbcBlockMode {

    private final BlockCipher mode;

    public CbcBlockMode(BlockFunction function) {
        this.mode = CBCBlockCipher.newInstance(function.getEngine());
    }

    public BlockCipher getMode() {
        return mode;
    }
}
