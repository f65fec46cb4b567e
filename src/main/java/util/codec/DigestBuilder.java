package util.codec;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.util.encoders.Hex;

/**
 * SHA-256 over the bytes and blocks given in order, as lower-case hex text.
 */
public final class DigestBuilder {

    private final SHA256Digest digest = new SHA256Digest();

    public DigestBuilder update(byte[] data) {
        digest.update(data, 0, data.length);
        return this;
    }

    public DigestBuilder append(ByteBlock block) {
        return update(block.bytes);
    }

    public String digest() {
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return Hex.toHexString(out);
    }
}
