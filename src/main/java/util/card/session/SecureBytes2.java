/*
 * Holds a byte array for connectCard results. getBytes returns that same array, and wipe passes it
 * to ByteUtils.wipe.
 */
package util.card.session;

import util.crypto6.ByteUtils;
import util.crypto6.Wipeable;

public final class SecureBytes2 implements Wipeable {
    private final byte[] bytes;

    public SecureBytes2(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    @Override
    public void wipe() {
        ByteUtils.wipe(this.bytes);
    }
}
