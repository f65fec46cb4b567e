/*
 * Produces a fixed-size tag. The data is hashed with the named algorithm, then the origin's bytes
 * are added, and the digest is stored as Base64 text. Blobs compare equal when their encoded text
 * matches.
 */
package util.sdk.core.crypto;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import util.sdk.core.random.RandomSource;
import util.transport.CryptoException;

/**
 * A sealed tag: the digest (by the named algorithm) of the tag and the origin bytes, in its encoding.
 */
public final class SecureBlob {

    private final String encoded;

    private SecureBlob(String encoded) {
        this.encoded = encoded;
    }

    public static Builder wrap(byte[] data) {
        return new Builder(data);
    }

    public String getEncoded() {
        return encoded;
    }

    /** Rebuilds a blob from its encoded form. */
    public static SecureBlob fromEncoded(String encoded) {
        return new SecureBlob(encoded);
    }

    @Override
    public boolean equals(Object o) {
        // Only the encoded text is compared, so a blob rebuilt with fromEncoded equals the one it
        // came from.
        return o instanceof SecureBlob && ((SecureBlob) o).encoded.equals(encoded);
    }

    @Override
    public int hashCode() {
        return encoded.hashCode();
    }

    /** Collects what a blob is sealed from. */
    public static final class Builder {

        private final byte[] data;
        private EncodingMode mode = EncodingMode.DEFAULT;
        private String algorithm;
        private RandomSource origin;

        Builder(byte[] data) {
            // The builder works on its own copy, so the caller's array is never zeroed.
            this.data = data.clone();
        }

        public Builder withMode(EncodingMode mode) {
            this.mode = mode;
            return this;
        }

        public Builder withProvider(String algorithm, RandomSource origin) {
            this.algorithm = algorithm;
            this.origin = origin;
            return this;
        }

        public SecureBlob build() throws CryptoException {
            // Both the algorithm and the origin must be set through withProvider before building.
            if (algorithm == null || origin == null) {
                throw new CryptoException("no sealing algorithm");
            }
            try {
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                digest.update(data);
                // The data goes in first and the origin second, so the digest is hash(data ||
                // origin). Swapping the two updates would give a different tag.
                digest.update(origin.toBytes());
                return new SecureBlob(Base64.getEncoder().encodeToString(digest.digest()));
            } catch (GeneralSecurityException e) {
                // The exception keeps the message only, not the original exception.
                throw new CryptoException(e.getMessage());
            } finally {
                // The copied data is zeroed whether build succeeds or fails, so any later build on
                // the same builder hashes zeros.
                Arrays.fill(data, (byte) 0);
            }
        }
    }
}
