package util.crypto.bytes;

import org.bouncycastle.util.Arrays;

/**
 * Byte array comparisons (handed on to BouncyCastle).
 */
public final class Bytes {

    private Bytes() {
    }

    /** Equality that takes the same time wherever the arrays differ. */
    public static boolean constantTimeEquals(byte[] a, byte[] b) {
        return Arrays.constantTimeAreEqual(a, b);
    }
}
