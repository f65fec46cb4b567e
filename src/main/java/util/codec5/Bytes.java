package util.codec5;

/**
 * Array helpers, handed on to BouncyCastle's.
 */
public final class Bytes {

    private Bytes() {
    }

    /**
     * A copy of the array; null stays null.
     */
    public static byte[] copy(byte[] data) {
        return org.bouncycastle.util.Arrays.clone(data);
    }

    public static int hashOf(byte[] data) {
        return org.bouncycastle.util.Arrays.hashCode(data);
    }
}
