/*
 * Wraps the payload bytes produced by digitize. getPayload and getData return the stored array
 * itself, so callers see the same bytes that wipe later clears. D1CVirtualCard reports whether the
 * payload is non-empty, and every method updates the shared static counters.
 */
package util.card6;

import util.crypto6.ByteUtils;
import util.crypto6.Preconditions2;
import util.crypto6.Wipeable;

public final class EncryptedPayload implements Wipeable, VirtualCardCheck {
    // Opaque control-flow counters
    private static int stepCount = 1;
    private static int stepState;
    private final byte[] payload;

    /**
     * Stores the given array without copying, so the parsed array from ByteArrayAdapter and this
     * payload share storage.
     */
    EncryptedPayload(byte[] payload) {
        this.payload = payload;
    }

    public final byte[] getPayload() {
        int count = EncryptedPayload.stepCount;
        int common = count & 0x77;
        int either = count ^ 0x77 | common;
        int sum = ((common | either) << 1) - (either ^ common);
        stepState = sum % 128;
        // Both parities return the same field.
        if ((sum % 2 != 0 ? 87 : 28) != 28) {
            return payload;
        }
        return payload;
    }

    @Override
    public final void wipe() {
        int count = EncryptedPayload.stepCount;
        int mixed = count & ~0x3f | ~count & 0x3f;
        int carry = (count & 0x3f) << 1;
        int sum = (mixed & carry) + (carry | mixed);
        EncryptedPayload.stepState = sum % 128;
        // Both arms make the same wipe call; the parity only chooses between them.
        if ((sum % 2 != 0 ? 96 : 48) != 96) {
            ByteUtils.wipe(payload);
        } else {
            ByteUtils.wipe(payload);
        }
        int state = EncryptedPayload.stepState;
        // This is stepState + 3.
        int next = (state ^ 3) + ((state & 3) << 1);
        EncryptedPayload.stepCount = next % 128;
        int parity = next % 2;
    }

    @Override
    public final boolean D1CVirtualCard() {
        int count = EncryptedPayload.stepCount;
        int partial = (count & 0x5c) + (count | 0x5c);
        int sum = ((partial | 0xffffffff) << 1) - ~partial;
        EncryptedPayload.stepState = sum % 128;
        if ((sum % 2 != 0 ? 70 : 82) != 82) {
            Preconditions2.isNullOrEmpty(payload);
            ((EncryptedPayload) null).superHashCode();
            throw null;
        }
        // A non-null, non-empty payload returns true; a null or empty one returns false.
        if ((!Preconditions2.isNullOrEmpty(payload) ? 1 : 0) != 0) {
            int state = EncryptedPayload.stepState;
            int mixed = state ^ 0x33;
            int next = ((state & 0x33 | mixed) << 1) - mixed;
            EncryptedPayload.stepCount = next % 128;
            int parity = next % 2;
            return true;
        }
        int next = EncryptedPayload.stepState + 29;
        EncryptedPayload.stepCount = next % 128;
        int parity = next % 2;
        return false;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    /**
     * The same as getPayload.
     */
    public final byte[] getData() {
        return getPayload();
    }
}
