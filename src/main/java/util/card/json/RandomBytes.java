/*
 * Produces twelve numeric bytes from a SecureRandom whose class is created reflectively from a
 * name built by decodeName. Any failure becomes an unchecked throw.
 */
package util.card.json;

import java.security.SecureRandom;
import java.util.Random;

public final class RandomBytes {

    // Returns twelve ASCII digits, the first one non-zero.
    public static byte[] generateBytes() {
        try {
            Random random;
            try {
                byte seed = emptyBytes[12];
                random = (SecureRandom) Class.forName(decodeName(seed, seed, seed)).getDeclaredConstructor().newInstance();
            } catch (Throwable t) {
                // A reflective wrapper such as InvocationTargetException is unwrapped, so its
                // cause is what surfaces.
                Throwable cause = t.getCause();

                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            byte[] result = new byte[12];
            // nextInt(9) yields 0 to 8, so adding 0x31 gives '1' to '9'; later digits add 0x30 to
            // nextInt(10), giving '0' to '9'.
            result[0] = (byte) (random.nextInt(9) + 0x31);

            for (int i = 1; i < 12; i++) {
                result[i] = (byte) (random.nextInt(10) + 0x30);
            }
            return result;
        } catch (Throwable t) {
            // Written as a throw so the method needs no return after the catch.
            throw sneakyThrow(t);
        }
    }

    public static final int LENGTH = 6;
    public static final byte[] emptyBytes = {};

    // Decodes a class name from emptyBytes.
    private static String decodeName(int length, short salt, int offset) {
        byte[] array = emptyBytes;
        int a = 3 - offset * 3;
        // The output has length*2+26 bytes and starts at salt*2+106. Each later byte subtracts the
        // next array entry and 3, reading from index 4 - offset*3 onward.
        int b = length * 2 + 26;
        int s = salt * 2 + 106;
        byte[] rst = new byte[b];
        b -= 1;
        int i = 0;
        if (array == null) {
            s = b + -a;
            s -= 3;
        }
        while (true) {
            a++;
            rst[i] = (byte) s;
            if (i == b) {
                return new String(rst, 0);
            }
            i++;
            s = s + -array[a];
            s -= 3;
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
