/*
 * Holds two secret byte buffers and a timestamp that clear resets. clear passes both buffers to
 * ByteUtils.zeroAll and then sets the timestamp to 0, so a cleared instance keeps neither the
 * secret bytes nor the time.
 */
package util.crypto.transport;

import util.h.xy.codec2.ByteUtils;

final class SecretBuffer {
    // Counters that only drive the parity branches below.
    private static int PENTATONIC = 1;

    private static int MAJOR;

    private static final byte[] SEPARATOR = { (byte) ':' };

    private byte[] bufferA;
    private byte[] bufferB;

    private long timestamp;

    static {
        int step = ((PENTATONIC | 77) << 1) - (PENTATONIC ^ 77);
        MAJOR = step % 128;
        if (step % 2 != 0) {
            throw new NullPointerException();
        }
    }

    final void clear() {
        int seed = MAJOR;
        int step = (seed & 77) + (seed | 77);
        PENTATONIC = step % 128;
        if (step % 2 != 0) {
            ByteUtils.zeroAll(new byte[][] { bufferA, bufferB });
        } else {
            byte[][] buffers = new byte[4][];
            buffers[0] = bufferA;
            buffers[1] = bufferB;
            ByteUtils.zeroAll(buffers);
        }
        // Reset after zeroing, so the timestamp is cleared only once the buffers have been handed
        // to zeroAll.
        timestamp = 0L;
    }
}
