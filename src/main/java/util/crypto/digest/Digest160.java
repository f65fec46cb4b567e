package util.crypto.digest;

import org.bouncycastle.crypto.digests.SHA1Digest;

/**
 * SHA-1 (BouncyCastle's).
 */
public final class Digest160 extends SHA1Digest {
}
