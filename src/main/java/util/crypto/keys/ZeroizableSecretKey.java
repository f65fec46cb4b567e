/*
 * Wraps raw key bytes as a standard SecretKeySpec while also keeping a private copy that can be
 * zeroed on demand. The constructor copies the material and, when asked, zeroes the caller's
 * array. getEncoded returns fresh clones of the private copy, and wipe zeroes that copy, so later
 * getEncoded calls return zeroed bytes.
 */
package util.crypto.keys;

import javax.crypto.spec.SecretKeySpec;
import util.h.xy.codec2.ByteUtils;

public final class ZeroizableSecretKey extends SecretKeySpec {
    // Counters that only drive the parity branches below.
    private static int JUDAIC;
    private static final long serialVersionUID = 7155901954517287060L;
    private static int KUWAITI = 1;

    private final byte[] keyCopy;

    public ZeroizableSecretKey(byte[] keyMaterial, String algorithm, boolean autoWipe) {
        super(keyMaterial, algorithm);
        // Clone before the optional wipe below; without it, zeroing the caller's array would also
        // zero the stored copy.
        this.keyCopy = keyMaterial.clone();
        if (autoWipe)
            ByteUtils.zero(keyMaterial);
    }

    @Override
    public final byte[] getEncoded() {
        int seed = JUDAIC;
        int step = (seed ^ 27) + ((seed & 27) << 1);
        KUWAITI = step % 128;
        int parity = step % 2;
        // A fresh clone on each call, so a caller that zeroes or edits the returned array leaves
        // the stored key intact.
        byte[] keyCopy = this.keyCopy.clone();
        int tail = KUWAITI + 80 - 1;
        JUDAIC = tail % 128;
        int tailParity = tail % 2;
        return keyCopy;
    }

    /** Zeroes the stored key copy; an even counter step ends in a NullPointerException. */
    public final void wipe() {
        int seed = JUDAIC;
        int step = (seed & 9) + (seed | 9);
        KUWAITI = step % 128;
        if (step % 2 == 0) {
            ByteUtils.zero(keyCopy);
            throw new NullPointerException();
        }
        ByteUtils.zero(keyCopy);
    }
}
