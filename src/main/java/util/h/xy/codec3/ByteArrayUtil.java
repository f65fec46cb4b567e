/*
 * Copies byte arrays. A null input gives a null result instead of a NullPointerException.
 */
package util.h.xy.codec3;

import java.util.Arrays;

/**
 * Null-tolerant byte array copies.
 */
public final class ByteArrayUtil {

    private ByteArrayUtil() {
    }

    public static byte[] copyOf(byte[] data) {
        return data == null ? null : data.clone();
    }

    /**
     * A shorter length truncates the copy, and a longer one pads it with zeros: 3 bytes at length
     * 5 gives the 3 bytes and then 0, 0.
     */
    public static byte[] copyOf(byte[] data, int length) {
        return data == null ? null : Arrays.copyOf(data, length);
    }

    /**
     * A to past the end pads with zeros. A from greater than to throws IllegalArgumentException.
     */
    public static byte[] copyRange(byte[] data, int from, int to) {
        return data == null ? null : Arrays.copyOfRange(data, from, to);
    }
}
