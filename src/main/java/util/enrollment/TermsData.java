/*
 * Holds the name and byte content of a terms-and-conditions session behind
 * TermsAndConditionSession. setData stores a new array rather than the caller's, and getData
 * returns a copy, so the stored array is never handed out. A null argument to setData leaves the
 * earlier data in place. Each accessor also updates the static branchCounter and branchIndex
 * modulo 128 through bitwise arithmetic.
 */
package util.enrollment;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditionSession;

import java.util.Arrays;

public final class TermsData implements TermsAndConditionSession {
    // Control-flow counters updated on every call
    private static int branchCounter = 1;
    private static int branchIndex;
    private String name;
    private byte[] data;

    public final void setData(byte[] source) {
        int index = branchIndex;
        // (x ^ 13) + ((x & 13) << 1) adds 13 to x, splitting the sum into its no-carry and carry
        // parts; for example, an index of 0 gives 13.
        int step = (index ^ 0xd) + ((index & 0xd) << 1);
        int counter = step % 128;
        branchCounter = counter;
        int parity = step % 2;
        int zero = 0;
        if ((source != null ? 0 : 1) != 1) {
            counter += 51;
            branchIndex = counter % 128;
            if ((counter % 2 != 0 ? 92 : 30) != 30) {
                System.arraycopy(source, 1, this.data = new byte[source.length], 0, source.length);
            } else {
                // The new array is sized to the source and assigned to data before the copy; all
                // bytes are copied from index 0.
                System.arraycopy(source, 0, this.data = new byte[source.length], 0, source.length);
            }
        }
        int next = branchCounter + 27;
        branchIndex = next % 128;
        if ((next % 2 != 0 ? 1 : zero) == 1) {
            ((TermsData) null).superHashCode();
            throw null;
        }
    }

    public final byte[] getData() {
        int counter = branchCounter;
        int step = counter + 104 - 1;
        int index = step % 128;
        branchIndex = index;
        int parity = step % 2;
        byte[] bytes = this.data;
        // When no data has been set, the method returns null rather than an empty array.
        if ((bytes != null ? 19 : 32) != 32) {
            index += 28;
            int next = index - 1;
            branchCounter = next % 128;
            if ((next % 2 == 0 ? 70 : 37) == 70) {
                Arrays.copyOf(bytes, bytes.length);
                ((TermsData) null).superHashCode();
                throw null;
            }
            // Returns a copy, so a caller's edits do not reach the stored bytes.
            return Arrays.copyOf(bytes, bytes.length);
        }
        // ((c | 125) << 1) - (c ^ 125) is c + 125.
        int next = ((counter | 0x7d) << 1) - (counter ^ 0x7d);
        branchIndex = next % 128;
        int nextParity = next % 2;
        return null;
    }

    public final String getName() {
        int counter = branchCounter;
        int step = (counter & 0x4f) + (counter | 0x4f);
        branchIndex = step % 128;
        int parity = step % 2;
        String str = this.name;
        int next = ((counter | 3) << 1) - (counter ^ 3);
        branchIndex = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 1) {
            ((TermsData) null).superHashCode();
            throw null;
        }
        return str;
    }

    public final void setName(String name) {
        int counter = branchCounter;
        int step = ((counter | 0x4f) << 1) - (counter ^ 0x4f);
        int index = step % 128;
        branchIndex = index;
        int parity = step % 2;
        this.name = name;
        // Adds 11 to index; for example, an index of 80 gives 91.
        int next = (index ^ 0xb) + ((index & 0xb) << 1);
        branchCounter = next % 128;
        int nextParity = next % 2;
    }

    /**
     * Returns Object's hash code, since TermsData directly extends Object.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
