/*
 * Converts between byte arrays and uppercase hexadecimal text, two digits per byte. Exception
 * messages are built through a private char-shifting routine that runs under the lock in
 * util.crypto4.SharedState. The seq counters advance on each call modulo 128 but play no part in
 * the converted output.
 */
package util.stringdecode;

import android.view.Gravity;
import android.view.ViewConfiguration;

@SuppressWarnings("all")
public final class HexCodec {



    public static String hexEncode(byte[] data) {
        StringBuffer hex = new StringBuffer();
        for (int i = 0; (i < data.length ? 70 : 7) == 70; i++) {
            int next = seqC + 93;
            seqA = next % 128;
            // Masking with 0xF0 before the shift drops the sign extension of negative bytes, so
            // -85 (0xAB) gives 'A' and then 'B'.
            final char c1 = (HEX_DIGITS[(data[i] & 0xF0) >> 4]);
            final char c2 = (HEX_DIGITS[data[i] & 0xF]);
            hex.append(c1);
            hex.append(c2);
            int after = seqA + 3;
            seqC = after % 128;
        }
        return hex.toString();
    }

    private static int seqA = 1;

    private static int seqB;

    private static int seqC;

    private static final char[] HEX_DIGITS;

    public static byte[] hexDecode(String data) {
        int next = seqA + 45;
        seqC = next % 128;

        int len = data.length();
        // An odd length cannot split into two-digit pairs, so it is rejected before any
        // allocation.
        if ((len % 2 != 0 ? 184 : 110) == 184) {
            final String message = decodeText(Gravity.getAbsoluteGravity(0, 0) + 10, 5 - (ViewConfiguration.getTouchSlop() >> 8), false, "", Gravity.getAbsoluteGravity(0, 0) + 249).intern();
            throw new IllegalArgumentException(message);
        }
        byte[] result = new byte[len / 2];
        int cursorValue = seqC + 45;
        seqA = cursorValue % 128;
        int i = 0;
        while (true) {
            if (!(i < result.length)) {
                break;
            }
            int first = i * 2;
            // parseInt with radix 16 accepts either letter case, so "0aFF" yields {10, -1}; a
            // non-hex pair throws NumberFormatException.
            int value = Integer.parseInt(data.substring(first, first + 2), 16);
            result[i] = (byte) value;
            i++;
        }
        return result;
    }

    // Shifts each char by offset, rotates the result left by shiftBits and optionally reverses it.
    private static String decodeText(int length, int shiftBits, boolean reverse, String encoded, int offset) {
        char[] data3 = null;
        if (encoded != null) {
            data3 = encoded.toCharArray();
        } else {
            data3 = null;
        }
        // The loop index and current char live in shared static fields, so the lock keeps
        // concurrent decoders from overwriting each other's progress.
        synchronized (util.crypto4.SharedState.lock) {
            char[] data = new char[length];
            util.crypto4.SharedState.valueB = 0;
            while (util.crypto4.SharedState.valueB < length) {
                util.crypto4.SharedState.valueA = data3[util.crypto4.SharedState.valueB];
                data[util.crypto4.SharedState.valueB] = (char) (util.crypto4.SharedState.valueA + offset);

                // seqB is 154 once the static block has run, so each char becomes encoded char +
                // offset - 154, wrapped to 16 bits.
                data[util.crypto4.SharedState.valueB] -= seqB;

                util.crypto4.SharedState.valueB += 1;
            }
            if (shiftBits > 0) {
                util.crypto4.SharedState.valueC = shiftBits;
                char[] dest = new char[length];
                System.arraycopy(data, 0, dest, 0, length);
                // These two copies rotate left by valueC: for length 5 and shift 2, "abcde"
                // becomes "cdeab". shiftBits must not exceed length.
                System.arraycopy(dest, 0, data, length - util.crypto4.SharedState.valueC, util.crypto4.SharedState.valueC);
                System.arraycopy(dest, util.crypto4.SharedState.valueC, data, 0, length - util.crypto4.SharedState.valueC);
            }
            if (reverse) {
                char[] dest = new char[length];
                util.crypto4.SharedState.valueB = 0;
                while (util.crypto4.SharedState.valueB < length) {
                    dest[util.crypto4.SharedState.valueB] = data[length - util.crypto4.SharedState.valueB - 1];
                    util.crypto4.SharedState.valueB += 1;
                }
                data = dest;
            }
            return new String(data);
        }
    }

    static void initState() {
        // This runs first in the static block, so seqB is set before any decodeText call.
        seqB = 154;
    }
    static {
        initState();
        HEX_DIGITS = new char[]{
                '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        int next = seqA + 31;
        seqC = next % 128;
    }
}
