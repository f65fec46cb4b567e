package util.crypto.hash;

import org.bouncycastle.crypto.digests.SHA256Digest;

/**
 * SHA-256 (BouncyCastle's).
 */
public final class HashEngine extends SHA256Digest {
}
