package util.crypto.digests;

import org.bouncycastle.crypto.digests.SHA1Digest;

/**
 * The digest of the OAEP padding: SHA-1 (BouncyCastle's).
 */
public final class MessageDigester extends SHA1Digest {
}
