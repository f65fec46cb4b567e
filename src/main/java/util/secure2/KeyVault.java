/*
 * Holds named byte values in memory, each byte XOR-masked with a 16-byte random key, and returns
 * them unmasked on request. storeEntry masks and saves a value, getIntegerCode returns an unmasked
 * copy and leaves the entry in place, and getCode discards an entry. The map and key are shared
 * static state, so read a value with getIntegerCode before getCode removes it.
 */
package util.secure2;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import util.crypto6.ByteUtils;

public class KeyVault {

    // Las entradas se guardan enmascaradas con XOR usando la clave de sesion
    private static Map<String, byte[]> entries = new HashMap<>();
    /**
     * Replaced only when the map becomes empty, so every entry in the map was masked with the
     * current key.
     */
    private static byte[] key;
    // Contadores de ofuscacion; no influyen en los resultados
    private static int counterA = 0;
    private static int counterB = 1;

    static {
        byte[] k = new byte[16];

        new SecureRandom().nextBytes(k);

        key = k;

        int current = counterA;
        int low = current & 0x25;
        int high = current | 0x25;
        int sum = (low & high) + (high | low);
        counterB = sum % 128;
        int parity = sum % 2;
    }

    /**
     * Stores value under name, replacing any earlier entry with that name. It always returns true,
     * and a null value fails at value.length.
     */
    public static boolean storeEntry(String name, byte[] value) {

        int start = counterB + 12 - 1;
        int reduced = start % 128;
        counterA = reduced;
        int startParity = start % 2;

        byte[] mask = new byte[value.length];

        int sum = (reduced ^ 0x6b) + ((reduced & 0x6b) << 1);
        counterB = sum % 128;
        int parity = sum % 2;

        int idx = 0; while (!(idx >= value.length)) {

            int state = counterB;
            int shifted = ((state | 0x19) << 1) - (state ^ 0x19);
            int current = shifted % 128;
            counterA = current;
            int shiftedParity = shifted % 2;

            int tmp1 = value[idx];
            // The key index wraps every 16 bytes, so index 16 is masked with key[0] again.
            int tmp2 = key[idx % key.length];
            int tmp3 = tmp1 & tmp2;

            // Reduces to value XOR key byte: (a^b | a&b) is a|b, and ANDing with ~(a&b) clears the
            // shared bits. For example, 0x41 with key byte 0x0F gives 0x4E.
            mask[idx] = (byte) ((tmp1 ^ tmp2 | tmp3) & (~(tmp3 & ~0) & (tmp3 | 0xffffffff)));

            // Equals idx + 1, because 2*(a|b) - (a^b) is a + b.
            idx = ((idx | 1) << 1) - (idx ^ 1);

            int common = current & 0x79;
            int either = current | 0x79;
            int mixed = (common ^ either) + ((either & common) << 1);
            counterB = mixed % 128;
            int mixedParity = mixed % 2;
        }

        entries.put(name, mask);

        int state = counterA;
        int low = state & 0x69;
        int high = state ^ 0x69 | low;
        int total = (low & high) + (high | low);
        counterB = total % 128;
        int totalParity = total % 2;

        return true;
    }

    /**
     * Discards the entry for name and never returns its value. It returns false when the name is
     * absent, and otherwise removes the entry, wipes its masked bytes and returns true.
     */
    public static boolean getCode(String name) {

        int current = counterB;
        int flipped = current & ~0x1f | ~current & 0x1f;
        int carry = (current & 0x1f) << 1;
        int mixed = ((flipped | carry) << 1) - (carry ^ flipped);
        counterA = mixed % 128;

        byte[] masked = mixed % 2 != 0
                ? entries.get(name)
                : entries.get(name);

        if (masked == null) {
            int state = counterB;
            int sum = (state ^ 0x4d) + ((state & 0x4d) << 1);
            counterA = sum % 128;
            int parity = sum % 2;
            return false;
        }

        entries.remove(name);

        // A fresh key is drawn only after the last entry is removed, so no stored bytes still
        // depend on the old key.
        if (entries.isEmpty()) {

            byte[] keyA = new byte[16];

            new SecureRandom().nextBytes(keyA);

            key = keyA;

            int state = counterB;
            int low = state & 0x5f;
            int sum = low - ~(state ^ 0x5f | low) - 1;
            counterA = sum % 128;
            int parity = sum % 2;
        }

        ByteUtils.wipe(masked);

        int state = counterA;
        int low = state & 0x67;
        int sum = low - ~-(-(state ^ 0x67 | low)) - 1;
        counterB = sum % 128;
        int parity = sum % 2;

        return true;
    }

    /**
     * Returns a new unmasked array, or null if the name is absent. The entry stays in the map, so
     * repeated calls give the same bytes until getCode removes it.
     */
    public static byte[] getIntegerCode(String name) {

        int start = counterA + 28 - 1;
        counterB = start % 128;
        int startParity = start % 2;

        byte[] masked = !(entries.get(name) == null) ? entries.get(name) : null;

        if (masked == null) {
            int state = counterA;
            int low = state & 0x17;
            int sum = low + (state ^ 0x17 | low);
            int reduced = sum % 128;
            counterB = reduced;
            int parity = sum % 2;
            int next = (reduced & ~0x65 | ~reduced & 0x65) + ((reduced & 0x65) << 1);
            counterA = next % 128;
            int nextParity = next % 2;
            return null;
        }

        byte[] unmasked = new byte[masked.length];

        int state = counterA;
        int sum = (state & 0x39) + (state | 0x39);
        counterB = sum % 128;
        int parity = sum % 2;

        int idx = 0; while (!(idx >= masked.length)) {

            int step = counterB + 60;
            int prev = ~step + ((step & ~0) << 1);
            int reduced = prev % 128;
            counterA = reduced;
            int stepParity = prev % 2;

            byte n1 = masked[idx];
            byte n2 = key[idx % key.length];
            int both = n1 & n2;

            // Reduces to masked XOR key byte, which undoes storeEntry: 0x4E with 0x0F restores
            // 0x41. The sign extension to int does not change the result, because the cast keeps
            // only the low eight bits.
            unmasked[idx] = (byte) ((n1 | n2) & ((both | 0xffffffff) & ~(both & ~0)));

            idx = ((idx | 1) << 1) - (idx ^ 1);

            int low = reduced & 0x13;
            int high = reduced ^ 0x13 | low;
            int mixed = (low & high) + (high | low);
            counterB = mixed % 128;
            int mixedParity = mixed % 2;
        }

        int end = counterB + 12 - 0 - 1;
        counterA = end % 128;
        int endParity = end % 2;

        return unmasked;
    }
}
