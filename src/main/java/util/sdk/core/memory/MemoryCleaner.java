/*
 * Zeroes each non-null array in a group of byte buffers.
 */
package util.sdk.core.memory;

import java.util.Arrays;

/**
 * Overwrites sensitive buffers with zeros.
 */
public final class MemoryCleaner {

    private MemoryCleaner() {
    }

    public static void wipe(byte[][] buffers) {
        // A null entry is skipped, but a null outer array throws NullPointerException.
        for (byte[] buffer : buffers) {
            if (buffer != null) {
                Arrays.fill(buffer, (byte) 0);
            }
        }
    }
}
