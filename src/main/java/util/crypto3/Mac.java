/*
 * Keeps one digest in a running inner-hash state. init hashes or copies the key into the pad
 * block, derives both pads and feeds the inner pad. update streams message bytes. doFinal closes
 * the inner hash, hashes the outer pad plus that result, then feeds the inner pad again so the
 * same key is ready for the next message.
 */
package util.crypto3;

/**
 * HMAC (RFC 2104) over a {@link Digest}.
 */
final class Mac {

    private static final byte IPAD = 0x36;
    private static final byte OPAD = 0x5c;

    private final Digest digest;
    private final int blockLength;
    private final byte[] inputPad;
    private final byte[] outputPad;

    Mac(Digest digest) {
        this.digest = digest;
        // Falls back to 64 bytes when the digest reports no block length.
        this.blockLength = digest instanceof BlockDigest ? ((BlockDigest) digest).getBlockLength() : 64;
        this.inputPad = new byte[blockLength];
        this.outputPad = new byte[blockLength];
    }

    void init(DataSource params) {
        // Only BytesInput is accepted; any other DataSource fails here with ClassCastException.
        byte[] key = ((BytesInput) params).getData();
        digest.reset();
        // Zeroing first makes a short key right-padded with zeros up to the block length.
        java.util.Arrays.fill(inputPad, (byte) 0);
        if (key.length > blockLength) {
            digest.processBytes(key, 0, key.length);
            digest.doFinal(inputPad, 0);
        } else {
            System.arraycopy(key, 0, inputPad, 0, key.length);
        }
        for (int i = 0; i < blockLength; i++) {
            outputPad[i] = (byte) (inputPad[i] ^ OPAD);
            inputPad[i] ^= IPAD;
        }
        digest.processBytes(inputPad, 0, blockLength);
    }

    void update(byte[] in, int offset, int length) {
        digest.processBytes(in, offset, length);
    }

    int doFinal(byte[] out, int outOffset) {
        byte[] inner = new byte[digest.getDigestSize()];
        digest.doFinal(inner, 0);
        digest.processBytes(outputPad, 0, blockLength);
        digest.processBytes(inner, 0, inner.length);
        int len = digest.doFinal(out, outOffset);
        // Re-primes the digest with the inner pad, so the next update starts a new MAC under the
        // same key.
        digest.processBytes(inputPad, 0, blockLength);
        return len;
    }
}
