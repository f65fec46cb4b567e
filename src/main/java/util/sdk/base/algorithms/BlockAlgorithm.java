/*
 * Feeds bytes into one BouncyCastle SHA-256 digest through setInput and writes the 32-byte result
 * with finish. Input from successive setInput calls accumulates until finish.
 */
package util.sdk.base.algorithms;

import org.bouncycastle.crypto.digests.SHA256Digest;

import util.sdk.base.codec.Compressor;

/**
 * SHA-256 (BouncyCastle's) as a {@link Compressor}.
 */
public class BlockAlgorithm implements Compressor {

    private final SHA256Digest digest = new SHA256Digest();

    @Override
    public void setInput(byte[] data, int offset, int length) {
        digest.update(data, offset, length);
    }

    @Override
    public int getOutputSize() {
        return digest.getDigestSize();
    }

    @Override
    public int finish(byte[] out, int offset) {
        // The output needs 32 bytes free from offset. BouncyCastle resets the digest after
        // doFinal, so the next setInput starts a new hash.
        return digest.doFinal(out, offset);
    }
}
