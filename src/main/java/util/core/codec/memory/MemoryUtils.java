package util.core.codec.memory;

import java.util.Arrays;

public final class MemoryUtils {

    /**
     * Overwrites the array with zeros; null is ignored.
     */
    public static void wipe(byte[] data) {
        if (data != null) {
            Arrays.fill(data, (byte) 0);
        }
    }
}
