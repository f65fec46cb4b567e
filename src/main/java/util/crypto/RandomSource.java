/*
 * Holds process-wide static state (a 48-byte buffer, an index list, a SparseArray cache, a byte
 * table and a SecureRandom), all built once in the static initializer. That initializer fills the
 * table through initTable and then creates the random source from a class name that decodeString
 * builds out of that table. The getters return the shared objects themselves. Each getter also
 * advances the counters state and offset, which play no part in what is returned. Failures during
 * static setup escape through rethrow without a checked-exception declaration.
 */
package util.crypto;

import android.util.SparseArray;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public final class RandomSource {
    private static byte[] buffer;
    private static int offset = 0;
    private static List<Integer> indexes;
    private static SparseArray<int[]> cache;
    private static int state;
    public static byte[] table = null;
    public static int marker = 0x0;
    public static SecureRandom random;


    public static synchronized List<Integer> getIndexes() {
        // (a ^ b) + ((a & b) << 1) is a + b written bitwise: XOR gives the sum without carries,
        // and AND shifted left gives the carries. So offset becomes (state + 37) % 128, which is
        // 38 from state 1.
        int next = (state ^ 0x25) + ((state & 0x25) << 1);
        offset = next % 128;
        return indexes;
    }

    public static synchronized SparseArray<int[]> getCache() {
        // (a & b) + (a | b) also equals a + b, so state becomes (offset + 25) % 128. The next
        // assignment uses ((a | b) << 1) - (a ^ b), a third form of a + b, so offset becomes
        // (state + 33) % 128.
        int next = (offset & 0x19) + (offset | 0x19);
        int response = next % 128;
        state = response;
        SparseArray<int[]> refs = cache;
        offset = (((response | 0x21) << 1) - (response ^ 0x21)) % 128;
        return refs;
    }

    public static byte[] getBuffer() {
        // state becomes (offset + 45) % 128, but the parity test uses the unreduced sum; offset 0
        // gives 45, which is odd and passes.
        int next = (offset ^ 0x2d) + ((offset & 0x2d) << 1);
        state = next % 128;
        boolean odd = (next % 2) != 0;
        // an even counter ends in a NullPointerException
        if (!odd) {
            throw new NullPointerException();
        }
        byte[] buffer = RandomSource.buffer;
        state = (((offset | 0x51) << 1) - (offset ^ 0x51)) % 128;
        return buffer;
    }

    static void initTable() {
        marker = 0xae;
        table = new byte[]{};
    }

    static {
        try {
            state = 1;
            // initTable must run first because the class-name decode below reads table.
            initTable();
            buffer = new byte[48];
            indexes = new ArrayList<Integer>();
            cache = new SparseArray<int[]>();
            // With offset still 0, state becomes 49, and the next step gives 49 + 11 = 60. So
            // offset is 60 and useSecond is false on this pass.
            int next = offset + 50 - 1;
            state = next % 128;
            next = ((state | 0xb) << 1) - (state ^ 0xb);
            offset = next % 128;
            boolean useSecond = (next % 2) != 0;
            try {
                // the random source class is created by its decoded name
                if (!useSecond) {
                    byte key = table[12];
                    random = (SecureRandom) Class.forName(decodeString(key, key, key)).getDeclaredConstructor()
                            .newInstance();
                } else {
                    byte key = table[87];
                    random = (SecureRandom) Class.forName(decodeString(key, key, key)).getDeclaredConstructor()
                            .newInstance();
                }
            } catch (Throwable throwable) {
                // Reflective construction wraps a constructor's own failure in
                // InvocationTargetException, so the cause is rethrown when present to surface the
                // underlying error.
                Throwable cause = throwable.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw throwable;
            }
        } catch (Throwable undeclared) {
            // A static initializer cannot declare checked exceptions, so rethrow passes any
            // throwable through unchanged.
            throw rethrow(undeclared);
        }
    }

    /**
     * Produces size = length * 4 + 26 bytes as a running sum. The first byte is 106 + 2 * shift,
     * and each later byte adds table[tableIndex] - 3, reading from index 4 + keyStart * 4. For
     * example, shift 1 and length 1 give 30 bytes starting at 108.
     */
    private static String decodeString(int keyStart, byte shift, short length) {
        int key = 106 + (shift * 2);
        byte[] data = table;
        int size = (length * 4) + 26;
        int tableIndex = 4 + (keyStart * 4);
        byte[] decoded = new byte[size];
        int index = 0;
        if (data == null) {
            int start = tableIndex;
            tableIndex++;
            key = start + size - 0x3;
        }
        while (true) {
            decoded[index] = (byte) key;
            if (++index == size) {
                // This constructor uses 0 as each char's high byte, so every char is the low eight
                // bits of one running sum.
                return new String(decoded, 0);
            }
            key = key + data[tableIndex++] - 0x3;
        }
    }

    // throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates as is. The
        // declared return never happens, which lets callers write throw rethrow(x) and satisfy
        // flow analysis.
        throw (T) thrown;
    }
}
