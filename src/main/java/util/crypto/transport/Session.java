/*
 * Ties a request Packet to per-session secret material: a SecretBuffer key and raw session data.
 * wipe zeroes the session data and, when a key buffer exists, clears it through
 * SecretBuffer.clear. The request packet, listener and closed flag are left as they are.
 */
package util.crypto.transport;

import util.h.xy.codec2.ByteUtils;
import util.crypto.core.error.Wipeable;
import util.crypto.core.event.Listener;

public class Session implements Wipeable {
    // Counters that only drive the parity arithmetic below.
    private static int ALGERIAN;
    private static final String CLASS_NAME = "util.h.xy.cj.d";
    private static int SINGAPORE;

    private final Packet request;
    private SecretBuffer key;
    private Listener listener = null;
    private boolean closed = false;
    private byte[] sessionData = null;

    static {
        SINGAPORE = 1;
        int seed = ALGERIAN;
        int step = (seed ^ 125) + ((seed & 125) << 1);
        SINGAPORE = step % 128;
        int parity = step % 2;
    }

    /**
     * Package-private, so only code in util.crypto.transport can create a session.
     */
    Session(Packet packet) {
        this.request = packet;
    }

    /**
     * Wipes the session data and clears the key buffer.
     */
    void wipe() {
        int seed = ALGERIAN;
        int step = ((seed | 3) << 1) - (seed ^ 3);
        SINGAPORE = step % 128;
        int parity = step % 2;
        // sessionData starts as null and is passed to ByteUtils.zero as it stands; only the key
        // below is checked for null.
        ByteUtils.zero(sessionData);
        SecretBuffer key = this.key;
        // The key is optional, so a session without one only has its data zeroed.
        if (key != null) {
            int keySeed = SINGAPORE;
            int keyStep = (keySeed & 79) + (keySeed | 79);
            ALGERIAN = keyStep % 128;
            int keyParity = keyStep % 2;
            key.clear();
            int cleared = ALGERIAN + 9;
            SINGAPORE = cleared % 128;
            int clearedParity = cleared % 2;
        }
        int tailSeed = ALGERIAN;
        int tail = ((tailSeed | 25) << 1) - (tailSeed ^ 25);
        SINGAPORE = tail % 128;
        int tailParity = tail % 2;
    }
}
