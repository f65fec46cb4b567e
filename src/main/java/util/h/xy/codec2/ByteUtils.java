package util.h.xy.codec2;

import java.util.Arrays;

/**
 * Clearing of key and buffer arrays.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    /**
     * Overwrites the array with zeros; null is ignored.
     */
    public static void zero(byte[] data) {
        if (data != null) {
            Arrays.fill(data, (byte) 0);
        }
    }

    public static void zeroAll(byte[]... arrays) {
        if (arrays != null) {
            for (byte[] array : arrays) {
                zero(array);
            }
        }
    }

    /**
     * True for null and for an array holding only zeros.
     */
    public static boolean isZeroed(byte[] data) {
        if (data == null) {
            return true;
        }
        for (byte b : data) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }
}
