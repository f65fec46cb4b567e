package util.crypto.arrays;

/**
 * Array helpers, handed on to BouncyCastle's.
 */
public final class Bytes {

    private Bytes() {
    }

    /**
     * A copy of the array; null stays null.
     */
    public static byte[] copyOf(byte[] data) {
        return org.bouncycastle.util.Arrays.clone(data);
    }
}
