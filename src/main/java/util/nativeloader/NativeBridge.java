package util.nativeloader;

import util.core.collect.Registry;

public final class NativeBridge {

    public static final Registry<Class> classRegistry = new Registry<>();

    // Value stored for each of the five slots
    private static final int[] FLAGS = new int[5];
    // Whether a slot already holds a value
    private static final boolean[] REGISTERED = new boolean[5];
    private static final boolean[] CALLED = new boolean[5];

    // Counters advanced on every call; their parity selects branches below
    private static int state = 0x1;
    private static int shadowState;

    static {
        try {
            // If the library fails to load, the class still initializes and shadowState stays 0;
            // otherwise it becomes (1 + 0x75) % 128 = 118.
            System.loadLibrary("d1core");
            shadowState = (state + 0x75) % 128;
        } catch (UnsatisfiedLinkError ignored) {
            // continue without the native library
        }
    }

    /**
     * Stores {@code value} in every free slot whose bit is set in {@code mask}.
     */
    public static void register(int mask, int value) {
        int step = state + 0x13;
        shadowState = step % 128;
        step = shadowState + 0x77;
        state = step % 128;
        // Only bits 0 to 4 of mask map to slots; for example mask 0b100 selects slot 2.
        for (int index = 0; index < 5; index++) {
            step = state + 0x61;
            int current = step % 128;
            shadowState = current;
            boolean selected;
            // On an odd step any nonzero mask selects every slot, whichever bits are set.
            if (step % 2 != 0) {
                selected = mask != 0;
            } else {
                selected = (1 << index & mask) != 0;
            }
            if (selected) {
                step = current + 7;
                state = step % 128;
                if (step % 2 == 0) {
                    ((NativeBridge) null).baseHashCode();
                    throw null;
                }
                // The first value stored in a slot stays; later calls never overwrite it.
                if (!REGISTERED[index]) {
                    REGISTERED[index] = true;
                    FLAGS[index] = value;
                    state = (current + 0x53) % 128;
                }
            }
            state = (current + 5) % 128;
        }
        step = state + 0x43;
        shadowState = step % 128;
        if (step % 2 != 0) {
            ((NativeBridge) null).baseHashCode();
            throw null;
        }
    }

    /**
     * Returns the value stored for the first slot whose bit is set in {@code mask},
     * or 1 when that slot is free or no bit matches.
     */
    public static int D1CCallback(int mask) {
        int step = state + 0x71;
        shadowState = step % 128;
        // the counter's parity decides whether slot 0 is skipped
        int index = step % 2 != 0 ? 1 : 0;
        step = shadowState + 0x71;
        while (true) {
            state = step % 128;
            if (index >= 5) {
                shadowState = (state + 0x6f) % 128;
                return 0x1;
            }
            int current = shadowState;
            state = (current + 0x31) % 128;
            // Only the first matching slot from the start index is checked; later matching bits
            // never affect the result.
            if ((1 << index & mask) != 0) {
                step = current + 0x19;
                state = step % 128;
                if (step % 2 == 0) {
                    ((NativeBridge) null).baseHashCode();
                    throw null;
                }
                if (REGISTERED[index]) {
                    int result = FLAGS[index];
                    state = (current + 0x47) % 128;
                    return result;
                }
                // A free slot returns 1, the same as no match, so a stored 1 cannot be told apart.
                shadowState = (state + 0x2f) % 128;
                return 0x1;
            }
            index++;
            step = current + 0x5f;
        }
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
