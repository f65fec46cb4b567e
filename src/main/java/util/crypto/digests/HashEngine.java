package util.crypto.digests;

import org.bouncycastle.crypto.digests.SHA256Digest;

/**
 * SHA-256, handed on to BouncyCastle.
 */
public class HashEngine extends SHA256Digest {
}
