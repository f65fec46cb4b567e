package util.crypto.core.algorithm;

import org.bouncycastle.crypto.digests.SHA256Digest;

/**
 * SHA-256, handed on to BouncyCastle.
 */
public class BlockAlgorithm extends SHA256Digest {
}
