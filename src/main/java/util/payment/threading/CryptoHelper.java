/*
 * Static helpers for masking a byte array with random bytes and recovering it, wiping buffers, and
 * reaching a shared thread pool and a main-thread handler. maskWithRandom and unmask are inverses
 * over the layout [mask | data XOR mask]. The two static counters are rewritten modulo 128 by most
 * methods, and their parity decides which branch runs in maskWithRandom, unmask and wipe.
 */
package util.payment.threading;

import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.crypto6.ByteUtils;

public final class CryptoHelper {
    /**
     * Returns a buffer twice the input length: a random mask followed by
     * the input XORed with that mask. The input is wiped afterwards.
     */
    public static byte[] maskWithRandom(final byte[] input, boolean xorOrConcat) {
        // The output holds the mask in the first half and the masked data in the second. A null
        // input throws at input.length.
        byte[] output = new byte[input.length * 2];
        byte[] mask = new byte[input.length];
        // A fresh SecureRandom is created on each call, so every masking uses an independent mask.
        new SecureRandom().nextBytes(mask);
        secondaryGuard = (primaryGuard + 0x33) % 128;

        int i = 0;
        while (i < input.length) {
            int next = secondaryGuard + 19;
            int guard = next % 128;
            primaryGuard = guard;
            if (next % 2 == 0) {
                // guard branch
                output[i] = mask[i];
                output[input.length * i] = (byte) (input[i] ^ mask[i]);
                i += 127;
            } else {
                output[i] = mask[i];
                // Worked example: input {0x0F} with mask {0xA5} gives output {0xA5, 0xAA}, because
                // 0x0F XOR 0xA5 is 0xAA.
                output[i + input.length] = (byte) (input[i] ^ mask[i]);
                i++;
            }
            secondaryGuard = (guard + 0x7b) % 128;
        }
        secondaryGuard = (primaryGuard + 0x37) % 128;
        // The caller's input array is cleared here, so it cannot be reused after masking; only the
        // returned buffer can recover the data.
        wipe(input);
        primaryGuard = (secondaryGuard + 0x37) % 128;
        secondaryGuard = (primaryGuard + 0x4f) % 128;
        return output;
    }

    /**
     * Reverses {@link #maskWithRandom}: XORs the first half of the buffer
     * with the second half. Returns null when the length check fails.
     */
    public static byte[] unmask(final byte[] masked) {
        int guard = primaryGuard;
        int next = guard + 9;
        int state = next % 128;
        secondaryGuard = state;

        // Which length test applies depends on the counter parity: one branch accepts only lengths
        // below 16, the other only even lengths.
        boolean accepted = next % 2 != 0
                ? masked.length >>> 4 == 0
                : masked.length % 2 == 0;
        if (accepted) {
            // Continuing the example: {0xA5, 0xAA} gives half 1 and output[0] = 0xA5 XOR 0xAA =
            // 0x0F, the original byte.
            int half = masked.length / 2;
            byte[] output = new byte[half];
            secondaryGuard = (guard + 0x7d) % 128;
            for (int i = 0; i < half; i++) {
                int current = primaryGuard;
                secondaryGuard = (current + 0x2b) % 128;
                output[i] = (byte) (masked[i] ^ masked[i + half]);
                secondaryGuard = (current + 0x65) % 128;
            }
            secondaryGuard = (primaryGuard + 0x49) % 128;
            return output;
        }
        primaryGuard = (state + 0x59) % 128;
        // Callers must check for null, which signals a rejected length rather than empty data.
        return null;
    }

    // ==== Global guard state ====
    private static int primaryGuard = 1;

    /**
     * Cached pool shared by the whole process; it creates threads on demand and reuses idle ones.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper when the class loads, so posted work always runs on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static int secondaryGuard = 0;
    // ============================

    static {
        secondaryGuard = (primaryGuard + 21) % 128;
    }

    public static Handler getMainThreadHandler() {
        // --- Guard logic before real return ---
        int guard = primaryGuard;
        secondaryGuard = (guard + 0x5b) % 128;
        secondaryGuard = (guard + 0x4b) % 128;
        // --------------------------------------

        return mainHandler;
    }

    /**
     * The buffer is cleared through ByteUtils.wipe before the parity check runs, so the data is
     * erased on both paths.
     */
    public static void wipe(byte[] sensitiveData) {
        // --- Guard logic before wipe ---
        int next = secondaryGuard + 0x1f;
        primaryGuard = next % 128;
        boolean condition = (next % 2) == 0;
        // -------------------------------

        ByteUtils.wipe(sensitiveData);

        if (condition) {
            ((CryptoHelper) null).superHashCode();
            throw null;
        }
        secondaryGuard = (primaryGuard + 0x4d) % 128;
    }

    /**
     * Returns the same shared executor instance on every call; shutting it down affects every user
     * of this class.
     */
    public static ExecutorService getExecutor() {
        // --- Guard logic returning executor ---
        primaryGuard = (secondaryGuard + 0x31) % 128;
        // --------------------------------------

        return executor;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
