/*
 * Turns hex text into bytes. hexToBytes removes every occurrence of two strings rebuilt by
 * decodeString, uppercases what is left, and packs each pair of characters into one byte through
 * nibbleTable, which the static block fills once. decodeString rebuilds a string from a char array
 * by shifting each char by offset minus xorKey, then can rotate and reverse it. It runs under
 * SharedState.lock because it uses that class's shared counters as its loop variables. flowSeed
 * and flowState are stepped modulo 128 on each call.
 */
package util.h.xy.codec;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import util.crypto4.SharedState;

public final class HexCodec {
    private static int xorKey;
    private static int flowSeed;
    private static final char[] alphabet;
    static final byte[] nibbleTable;
    private static int flowState;

    static {
        int look;
        flowState = 1;
        // xorKey must be set before the decodeString call that builds alphabet, since every char
        // decodeString produces has xorKey subtracted from it.
        initXorKey();
        int linear = 0;
        alphabet = decodeString(16 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), 12 - Color.alpha(linear), true, "", View.getDefaultSize(linear, linear) + 132).intern().toCharArray();
        nibbleTable = new byte[128];
        look = flowSeed + 85;
        flowState = look % 128;
        int parity = look % 2;
        // Maps ASCII digits and letters to their nibble values
        linear = 0;
        // flowSeed is still 0 here, so look is 105, which is odd, and the first branch runs for
        // all ten digits. For linear 3 it sets nibbleTable['3'=51]=3, nibbleTable['D'=68]=13 and
        // nibbleTable['d'=100]=13. Entries for every other char stay 0.
        while (linear < 10) {
            look = (flowSeed + 105) % 128;
            flowState = look;
            if (!((look % 2) == 0)) {
                nibbleTable[linear + 48] = (byte) linear;
                nibbleTable[linear + 65] = (byte) (linear + 10);
                nibbleTable[linear + 97] = (byte) (linear + 10);
                linear++;
            } else {
                nibbleTable[70 << linear] = (byte) linear;
                nibbleTable[122 / linear] = (byte) (107 >> linear);
                nibbleTable[127 >>> linear] = (byte) (69 >> linear);
                linear += 29;
            }
        }
    }

    public static byte[] hexToBytes(String str) {
        int index = 0;
        int look = flowSeed + 9;
        flowState = look % 128;
        int parity = look % 2;
        long threadTime = SystemClock.currentThreadTimeMillis();
        String clean = str.replace(decodeString((ViewConfiguration.getJumpTapTimeout() >> 16) + 1, 1 - TextUtils.getOffsetBefore("", 0), true, "", 85 - (threadTime < -1L ? -1 : (threadTime == -1L ? 0 : 1))).intern(), "");
        long uptime = SystemClock.uptimeMillis();
        clean = clean.replace(decodeString((uptime < 0L ? -1 : (uptime == 0L ? 0 : 1)), -TextUtils.indexOf("", '0'), false, "", 106 - View.getDefaultSize(0, 0)).intern(), "").toUpperCase();
        char[] chars = clean.toCharArray();
        // A trailing odd char is dropped, so 5 chars give 2 bytes.
        int byteCount = chars.length / 2;
        byte[] bytes = new byte[byteCount];
        int look2 = flowState + 103;
        flowSeed = look2 % 128;
        int parity2 = look2 % 2;
        int charIndex = 0;
        while (index < byteCount) {
            int look3 = flowSeed + 83;
            flowState = look3 % 128;
            int parity3 = look3 % 2;
            int next = charIndex + 1;
            // The byte is the high nibble shifted left by 4 plus the low nibble. For "FF" this is
            // (15<<4)+15 = 255, which is stored as byte -1. The &127 keeps the index inside the
            // 128-entry table for any char.
            bytes[index] = (byte) ((nibbleTable[chars[charIndex] & 127] << 4) + nibbleTable[chars[next] & 127]);
            index++;
            charIndex = next + 1;
        }
        return bytes;
    }

    // Decodes an obfuscated string: offsets each char, rotates left by shift and optionally reverses it
    private static String decodeString(int length, int shift, boolean reverse, String key, int offset) {
        final char[] data = key != null ? key.toCharArray() : null;
        char[] buffer;
        synchronized (SharedState.lock) {
            buffer = new char[length];
            SharedState.valueB = 0;
            while (SharedState.valueB < length) {
                // Precondition: key holds at least length chars. Each output char is the data char
                // plus offset minus xorKey, so 65 with offset 80 gives 65+80-74 = 71.
                SharedState.valueA = data[SharedState.valueB];
                buffer[SharedState.valueB] = (char) (SharedState.valueA + offset);
                char[] cArr = buffer;
                int i = SharedState.valueB;
                cArr[i] = (char) (cArr[i] - xorKey);
                SharedState.valueB++;
            }

            // This rotates left by shift and needs shift to be at most length. With length 5 and
            // shift 2, "abcde" becomes "cdeab". The reversal below then runs on the rotated
            // result.
            if (shift > 0) {
                SharedState.valueC = shift;

                char[] tmp = new char[length];
                System.arraycopy(buffer, 0, tmp, 0, length);
                System.arraycopy(tmp, 0, buffer, length
                        - SharedState.valueC, SharedState.valueC);
                System.arraycopy(tmp, SharedState.valueC, buffer, 0, length
                        - SharedState.valueC);
            }

            if (reverse) {
                char[] tmp = new char[length];
                for (SharedState.valueB = 0; SharedState.valueB < length; SharedState.valueB++) {
                    tmp[SharedState.valueB] = buffer[length - SharedState.valueB - 1];
                }
                buffer = tmp;
            }

            return new String(buffer);
        }

    }

    static void initXorKey() {
        xorKey = 74;
    }
}
