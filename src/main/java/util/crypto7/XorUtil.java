/*
 * Offers two byte-array helpers: filling an array with random bytes and xoring two arrays of equal
 * length. xor throws IllegalArgumentException, with messages built by decryptToString, for
 * arguments that isBlank finds null, empty or all zeros and for arrays of unequal length. Most
 * methods rewrite the static counters branchCounter and traceCounter, which all callers share;
 * their parity decides which branch runs.
 */
package util.crypto7;

import java.security.SecureRandom;

public final class XorUtil {

    // State for the branch-selection arithmetic
    private static int branchCounter;
    private static int traceCounter = 1;
    private static int[] keySchedule = {};

    /**
     * Null is ignored; otherwise each byte is overwritten from a new SecureRandom.
     */
    public static void fillRandom(byte[] u) {
        branchCounter = (traceCounter + 59) % 128;
        if (u == null) {
            traceCounter = (branchCounter + 123) % 128;
            return;
        }
        new SecureRandom().nextBytes(u);
        traceCounter = (branchCounter + 51) % 128;
    }

    // True when the array is null, empty or holds only zeros
    private static boolean isBlank(byte[] u) {
        // result is set true only by falling through the labelled block: on null, on empty input,
        // or when allBytesZero finds no nonzero byte. For {0, 5} the break skips that assignment
        // and false is returned.
        int current = (traceCounter + 71) % 128;
        branchCounter = current;
        boolean result = false;
        check:
        {
            if (u != null) {
                traceCounter = (current + 79) % 128;
                if (u.length != 0) {
                    int parity = current + 61;
                    traceCounter = parity % 128;
                    if (parity % 2 == 0) {
                        allBytesZero(u);
                        ((XorUtil) null).baseHashCode();
                        throw null;
                    }
                    if (!allBytesZero(u)) {
                        branchCounter = (traceCounter + 45) % 128;
                        break check;
                    }
                }
            }
            branchCounter = (traceCounter + 51) % 128;
            result = true;
        }
        traceCounter = (branchCounter + 49) % 128;
        return result;
    }

    /**
     * Scans every byte without stopping early; an empty array yields true, and u must be non-null.
     */
    private static boolean allBytesZero(byte[] u) {
        traceCounter = (branchCounter + 13) % 128;
        int length = u.length;
        boolean result = true;
        for (int i = 0; i < length; i++) {
            int current = (branchCounter + 69) % 128;
            traceCounter = current;
            if (u[i] != 0) {
                branchCounter = (current + 113) % 128;
                branchCounter = (current + 123) % 128;
                result = false;
            }
            branchCounter = (current + 119) % 128;
        }
        traceCounter = (branchCounter + 65) % 128;
        return result;
    }

    /**
     * Both arguments must pass isBlank before lengths are compared, so an all-zero array of any
     * length ends at the last throw. On the odd-parity path each index is written: l {0x0F, 0x01}
     * with k {0xF0, 0x01} gives {(byte) 0xFF, 0x00}, and neither input changes.
     */
    public static byte[] xor(byte[] l, byte[] k) throws IllegalArgumentException {
        traceCounter = (branchCounter + 57) % 128;
        if (!isBlank(l)) {
            traceCounter = (branchCounter + 71) % 128;
            if (!isBlank(k)) {
                if (l.length != k.length) {
                    throw new IllegalArgumentException(decryptToString(new int[]{}, 20).intern());
                }

                int len = l.length;

                byte[] res = new byte[len];
                branchCounter = (traceCounter + 43) % 128;

                int j = 0;
                while (j < len) {
                    int current = branchCounter;
                    int parity = current + 67;
                    traceCounter = parity % 128;
                    // branchCounter stays fixed during the loop, so one parity holds for every
                    // pass; the even path writes only every 54th index.
                    if (parity % 2 == 0) {
                        res[j] = (byte) (l[j] ^ k[j]);
                        j += 54;
                    } else {
                        res[j] = (byte) (l[j] ^ k[j]);
                        j++;
                    }
                    traceCounter = (current + 117) % 128;
                }

                int parity = branchCounter + 121;
                traceCounter = parity % 128;
                if (parity % 2 == 0) {
                    ((XorUtil) null).baseHashCode();
                    throw null;
                }
                return res;
            }
        }
        throw new IllegalArgumentException(decryptToString(new int[]{}, 28).intern());
    }

    /**
     * Turns int pairs into chars through 16 Feistel rounds over four ShiftTables lookup tables and
     * a rotated copy of keySchedule, giving four chars per pair; the first len chars become the
     * string.
     */
    private static String decryptToString(int[] keys, int len) {
        int flow = branchCounter + 57;
        traceCounter = flow % 128;
        char[] chars = new char[4];
        char[] c1;
        int[] keyCpy;
        int start;
        if (flow % 2 == 0) {
            c1 = new char[keys.length / 0];
            keyCpy = keySchedule.clone();
            start = 1;
        } else {
            c1 = new char[keys.length << 1];
            keyCpy = keySchedule.clone();
            start = 0;
        }
        for (int i = start; i < keys.length; i += 2) {
            // Each int is split into high and low 16-bit halves and later rejoined, so 0x12345678
            // gives 0x1234 and 0x5678 and comes back as 0x12345678.
            chars[0] = (char) (keys[i] >> 16);
            chars[1] = (char) keys[i];
            chars[2] = (char) (keys[i + 1] >> 16);
            chars[3] = (char) keys[i + 1];
            int left = (chars[0] << 16) + chars[1];
            int right = (chars[2] << 16) + chars[3];
            // rotateKeys gets only the clone, so keySchedule itself stays untouched.
            KeyRotator.rotateKeys(keyCpy);
            for (int j = 0; j < 16; j++) {
                int v = left ^ keyCpy[j];
                ShiftTables tables = ShiftTables.instance;
                // Since + binds tighter than ^, the round value is ((b0 + b1) ^ b2) + b3 over the
                // four bytes of v, xored into right; v then becomes right, swapping the halves.
                left = (tables.boxes[0][v >>> 24] + tables.boxes[1][(v >>> 16) & 0xff] ^
                        tables.boxes[2][(v >>> 8) & 0xff]) + tables.boxes[3][v & 0xff] ^ right;
                right = v;
            }
            // After round 16 the halves swap back and are xored with subkeys 16 and 17.
            int saved = right;
            right = left ^ keyCpy[16];
            left = saved ^ keyCpy[17];
            chars[0] = (char) (left >>> 16);
            chars[1] = (char) left;
            chars[2] = (char) (right >>> 16);
            chars[3] = (char) right;
            KeyRotator.rotateKeys(keyCpy);
            // Pair i fills c1[2i] to c1[2i + 3], so i = 2 fills c1[4] to c1[7].
            int pos = i << 1;
            c1[pos] = chars[0];
            c1[pos + 1] = chars[1];
            c1[pos + 2] = chars[2];
            c1[pos + 3] = chars[3];
        }
        String string = new String(c1, 0, len);
        int parity = branchCounter + 53;
        traceCounter = parity % 128;
        if (parity % 2 == 0) {
            ((XorUtil) null).baseHashCode();
            throw null;
        }
        return string;
    }

    /**
     * Returns Object's identity hash code.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
