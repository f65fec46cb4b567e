/*
 * Mutable holder for three strings and a byte array, with plain getters and setters. setRawBytes
 * stores a copy of the given array, but getRawBytes returns the stored array itself. A caller that
 * changes the returned array therefore changes the entry. The static counters seed and prevState
 * advance on each accessor call, and some accessors read one counter and write the other.
 */
package util.eligibility;

import java.util.Arrays;

public final class TermsEntry {
    private String firstValue;
    private String secondValue;
    private String thirdValue;
    /**
     * Null until setRawBytes is called, and getRawBytes returns that null.
     */
    private byte[] rawBytes;
    // Counters stepped by every accessor call.
    private static int prevState;
    private static int seed = 1;

    public final String getFirstValue() {
        int current = seed;
        // ((a | b) << 1) - (a ^ b) equals a + b: from seed 1, (31 << 1) - 30 = 32 = 1 + 31.
        int next = ((current | 0x1f) << 1) - (current ^ 0x1f);
        int step = next % 128;
        prevState = step;
        if ((next % 2 != 0 ? 1 : 0) == 1) {
            ((TermsEntry) null).superHashCode();
            throw null;
        }
        String value = firstValue;
        // Together with the next step this adds 41, so 32 becomes 73, which is stored as seed.
        step += 42;
        int after = step - 1;
        seed = after % 128;
        int afterParity = after % 2;
        return value;
    }

    public final void setFirstValue(String value) {
        int current = seed;
        int next = (current ^ 0x17) + ((current & 0x17) << 1);
        prevState = next % 128;
        int parity = next % 2;
        this.firstValue = value;
        int after = ((current | 0x21) << 1) - (current ^ 0x21);
        prevState = after % 128;
        if ((after % 2 != 0 ? 0 : 1) == 0) {
            ((TermsEntry) null).superHashCode();
            throw null;
        }
    }

    public final byte[] getRawBytes() {
        int current = seed;
        // (a & b) + (a | b) equals a + b, so this is seed + 111.
        int next = (current & 0x6f) + (current | 0x6f);
        prevState = next % 128;
        if (next % 2 != 0) {}
        byte[] bytes = rawBytes;
        int after = (current & 0x79) + (current | 0x79);
        prevState = after % 128;
        int afterParity = after % 2;
        return bytes;
    }

    public final void setRawBytes(byte[] bytes) {
        int current = seed;
        int next = ((current | 1) << 1) - (current ^ 1);
        prevState = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 1) {
            this.rawBytes = Arrays.copyOf(bytes, bytes.length);
            ((TermsEntry) null).superHashCode();
            throw null;
        }
        // Arrays.copyOf with the full length makes an independent copy; a null argument throws
        // NullPointerException when its length is read.
        this.rawBytes = Arrays.copyOf(bytes, bytes.length);
    }

    public final String getSecondValue() {
        int current = seed;
        // Adds 37 and then 77 to the same seed value; the second result overwrites prevState, and
        // seed is left unchanged here.
        int next = current + 38 - 1;
        prevState = next % 128;
        int parity = next % 2;
        String value = secondValue;
        int after = current + 78 - 1;
        prevState = after % 128;
        int afterParity = after % 2;
        return value;
    }

    public final void setSecondValue(String value) {
        // Reads prevState and writes seed, adding 119: from a prevState of 32 that gives 151, and
        // 151 % 128 = 23.
        int next = prevState + 120 - 1;
        int step = next % 128;
        seed = step;
        int flag = next % 2 == 0 ? 1 : 0;
        this.secondValue = value;
        if (flag != 0) {
            ((TermsEntry) null).superHashCode();
            throw null;
        }
        int after = (step ^ 0x49) + ((step & 0x49) << 1);
        prevState = after % 128;
        int afterParity = after % 2;
    }

    public final String getThirdValue() {
        int current = prevState;
        int next = (current & 0x1d) + (current | 0x1d);
        seed = next % 128;
        int parity = next % 2;
        String value = thirdValue;
        int after = ((current | 0x51) << 1) - (current ^ 0x51);
        seed = after % 128;
        if ((after % 2 == 0 ? 0 : 1) == 0) {
            ((TermsEntry) null).superHashCode();
            throw null;
        }
        return value;
    }

    public final void setThirdValue(String value) {
        int current = prevState;
        int next = (current ^ 0x37) + ((current & 0x37) << 1);
        // The chained assignment sets seed and keeps the same value in step for the later
        // prevState update of step + 9.
        int step = seed = next % 128;
        int parity = next % 2;
        this.thirdValue = value;
        int after = step + 10 - 1;
        prevState = after % 128;
        int afterParity = after % 2;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
