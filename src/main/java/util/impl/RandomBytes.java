/*
 * Adapts a random generator to RandomSource. The generator is built once per instance by
 * reflection, and its class name comes from decodeClassName reading ENCODED. nextBytes2 fills the
 * caller's array through java.util.Random.nextBytes and turns any failure into a CryptoException.
 * The static initializer must set the four key chars before decode runs.
 */
package util.impl;

import android.view.ViewConfiguration;

import java.util.Random;

import util.provider.RandomSource;
import util.transport.CryptoException;
import util.crypto4.DecodeState2;

public final class RandomBytes implements RandomSource {

    private static int state = 0;

    /**
     * Key chars for decode, assigned once by initKeys from the static initializer.
     */
    private static char key1;

    private static char key0;

    private static char key2;

    private static char key3;

    private static int seed = 1;

    /**
     * Source bytes for decodeClassName; each step of that method reads one byte from this array.
     */
    public static final byte[] ENCODED = new byte[]{};

    public static final int BLOCK_SIZE = 160;

    /**
     * Stored as Object and cast to Random when used, so a class that is not a Random fails inside
     * nextBytes2 and is reported as a CryptoException.
     */
    private final Object generator;

    static {
        initKeys();
        int next = seed + 11;
        state = next % 128;
    }

    public RandomBytes() {
        try {
            Object instance;
            try {
                // The same marker byte is passed as the value, the index and the count.
                byte marker = ENCODED[12];
                instance = Class.forName(decodeClassName(marker, marker, marker))
                        .getDeclaredConstructor((Class<?>[]) null).newInstance((Object[]) null);
            } catch (Throwable th) {
                // Throwing the cause means a failure inside the loaded constructor surfaces as its
                // own exception instead of as the reflective wrapper; if there is no cause, the
                // original is rethrown.
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            this.generator = instance;
        } catch (Throwable th) {
            // sneakyThrow lets a checked Throwable leave the constructor without being declared.
            throw sneakyThrow(th);
        }
    }

    @Override // util.provider.RandomSource
    public final void nextBytes2(byte[] bytes) throws CryptoException {
        int next = seed + 101;
        state = next % 128;
        try {
            ((Random) this.generator).nextBytes(bytes);
        } catch (Exception e) {
            // Any Exception from the generator, including a ClassCastException, is reported as a
            // CryptoException carrying a decoded message.
            throw new CryptoException(decode("", 55 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern());
        }
        next = seed + 91;
        state = next % 128;
    }

    // Block decoder for obfuscated string literals, 16 rounds per pair of chars.
    private static String decode(String str, int length) {
        char[] charArray = str != null ? str.toCharArray() : null;
        // The lock is needed because DecodeState2.index is a shared static field.
        synchronized (DecodeState2.LOCK) {
            char[] result = new char[charArray.length];
            DecodeState2.index = 0;
            char[] block = new char[2];
            while (DecodeState2.index < charArray.length) {
                block[0] = charArray[DecodeState2.index];
                // The method reads index+1, so the input must have an even length.
                block[1] = charArray[DecodeState2.index + 1];
                int sum = 58224;
                // Each round first updates the right half from the left half, then updates the
                // left half from the new right half, and all arithmetic is truncated to char. The
                // sum starts at 58224 and drops by 40503 in each round.
                for (int round = 0; round < 16; round++) {
                    char right = block[1];
                    char left = block[0];
                    char newRight = (char) (right - (left + sum ^ (left << 4) + key2 ^ (left >>> 5) + key3));
                    block[1] = newRight;
                    int mixed = newRight + sum ^ (newRight << 4) + key0;
                    block[0] = (char) (left - ((newRight >>> 5) + key1 ^ mixed));
                    sum -= 40503;
                }
                result[DecodeState2.index] = block[0];
                result[DecodeState2.index + 1] = block[1];
                DecodeState2.index += 2;
            }
            // The length argument trims the result and must not exceed the input length.
            return new String(result, 0, length);
        }
    }

    // Rebuilds a string from the bytes of ENCODED, starting near the given index.
    private static String decodeClassName(int value, byte index, short count) {
        int next = seed + 119;
        state = next % 128;
        // On the first call seed is 1, so next is 120 and parity is 0, which selects the else
        // branch: source = 3-4*index, size = 4*count+26, current = 3*value+106, and last = size-1.
        int parity = next % 2;
        int pos = -1;
        int source;
        int current;
        byte[] data;
        byte[] out;
        int last;
        if (parity != 0) {
            source = index + 2 + 4;
            int size = (5 >>> count) + 65;
            current = 2 / value + 78;
            data = ENCODED;
            out = new byte[size];
            last = size + 39;
            if (data == null) {
                current = current + -source - 3;
                pos = -1;
            }
        } else {
            source = 3 - index * 4;
            int size = count * 4 + 26;
            current = value * 3 + 106;
            data = ENCODED;
            out = new byte[size];
            last = size - 1;
            if (data == null) {
                current = current + -source - 3;
                pos = -1;
            }
        }
        // Each pass stores the low byte of current, stops once the last slot of out is filled, and
        // otherwise subtracts the next ENCODED byte plus 3 from current.
        while (true) {
            source++;
            pos++;
            out[pos] = (byte) current;
            if (pos == last) {
                // The hibyte constructor with 0 maps each byte to the char (b & 0xff).
                return new String(out, 0);
            }
            byte delta = data[source];
            next = state + 9;
            seed = next % 128;
            current = current + -delta - 3;
        }
    }

    /**
     * This is called from the static initializer, and it must run before decode.
     */
    static void initKeys() {
        key0 = '\ue62d';
        key3 = '\u7cc6';
        key1 = '\u2ab1';
        key2 = '\ue229';
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
