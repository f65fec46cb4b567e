package util.lib.crypto.modes;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.modes.CBCBlockCipher;

/**
 * CBC mode over a block engine (BouncyCastle's).
 */
public class AesEngine extends CBCBlockCipher {

    @SuppressWarnings("deprecation")
    public AesEngine(BlockCipher engine) {
        super(engine);
    }
}
