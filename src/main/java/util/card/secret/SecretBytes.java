/*
 * Holds a byte array tagged with an int version and exposes it as a Wipeable. The array reference
 * passed in is kept and returned as is by getBytes, getBody and D1CUserDetails, so callers share
 * one array with this object.
 */
package util.card.secret;

import util.crypto6.ByteUtils;
import util.crypto6.Wipeable;

public final class SecretBytes implements Wipeable {

    // Call counters; they never change what the methods do with the bytes.
    private static int seed = 1;
    private static int state;

    private final int version;
    private final byte[] bytes;

    public SecretBytes(final int version, final byte[] bytes) {
        this.version = version;
        this.bytes = bytes;
    }

    public final byte[] getBytes() {
        int current = state;
        // Reduces to state + 23, since doubling (a | b) and subtracting (a ^ b) gives a + b; from
        // state 0, seed becomes 23.
        int next = ((current ^ 0x17 | current & 0x17) << 1) - ~-(~current & 0x17 | current & ~0x17) - 1;
        seed = next % 128;
        if (next % 2 == 0) {}
        return bytes;
    }

    /**
     * The same as getBytes.
     */
    public final byte[] getBody() {
        return getBytes();
    }

    public final byte[] D1CUserDetails() {
        return getBytes();
    }

    @Override
    public final void wipe() {
        int current = seed;
        // (a & b) + (a | b) equals a + b, so this is seed + 69; from seed 1, state becomes 70.
        int next = (current & 0x45) + (current | 0x45);
        state = next % 128;
        if ((next % 2 != 0 ? 28 : 65) == 28) {
            ByteUtils.wipe(bytes);
            ((SecretBytes) null).superHashCode();
            throw null;
        }
        ByteUtils.wipe(bytes);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
