package util.crypto.core.mode;

import org.bouncycastle.crypto.macs.HMac;

import util.crypto.core.algorithm.BlockAlgorithm;

/**
 * HMAC over the given digest, handed on to BouncyCastle.
 */
public class BlockMode extends HMac {

    public BlockMode(BlockAlgorithm digest) {
        super(digest);
    }
}
