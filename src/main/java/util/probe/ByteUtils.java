package util.probe;

/**
 * Byte array checks used before the crypto operations.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    public static boolean isEmpty(byte[] data) {
        return data == null || data.length == 0;
    }
}
