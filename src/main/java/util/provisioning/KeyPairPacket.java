/*
 * A BasePacket holding two keys as byte arrays. Both setters store clones and both getters return
 * clones, so the packet and its callers never hold the same key array. wipe passes the two stored
 * arrays to ByteUtils.wipeAll. Each accessor also updates the static counters seqA and seqB, which
 * every instance shares.
 */
package util.provisioning;

import util.core.asn1.common.MethodMarker;
import util.bytes.ByteUtils;

public class KeyPairPacket extends BasePacket {
    private static int seqA = 0;
    private static int seqB = 1;
    private byte[] keyB;
    private byte[] keyA;

    public KeyPairPacket(int id) {
        super(id);
    }

    // accessors for keyA (clone with seq scrambling)
    @MethodMarker
    public byte[] getKeyA() {
        int temp = seqA + 94 - 1;
        seqB = temp % 128;
        boolean odd = (temp & 1) != 0;

        // The copy is independent of the stored key, so a later wipe does not reach it, and
        // changes by the caller do not alter the packet.
        byte[] o = keyA.clone();

        int t2 = (seqA ^ 0x77) + ((seqA & 0x77) << 1);
        seqB = t2 % 128;
        boolean even = (t2 % 2 == 0);
        return o;
    }

    @MethodMarker
    public void setKeyA(byte[] value) {
        // seq scramble
        int t1 = seqB + 71;
        seqA = t1 % 128;
        boolean evenMark = (t1 & 1) == 0;

        // A null argument fails here with NullPointerException from the clone call.
        keyA = value.clone();

        // another scramble
        int t2 = (seqA & 0x33) + (seqA | 0x33);
        seqB = t2 % 128;
    }

    @MethodMarker
    public byte[] getKeyB() {
        int t0 = (seqA | 0x73) << 1;
        int td = t0 - (seqA ^ 0x73);
        seqB = td % 128;
        boolean notFalse = (td & 1) == 1;

        byte[] copy = keyB.clone();

        int q = (seqB & 0x41) + (seqB | 0x41);
        seqA = q % 128;
        boolean m = q % 2 != 0;
        if (m) {
            super.hashCode();
            throw null;
        }
        return copy;
    }

    // the setting half of keyB
    @MethodMarker
    public void setKeyB(byte[] b) {
        int tx = seqA + 11;
        seqB = tx % 128;
        boolean falsy = (tx + 0) % 2 == 0;

        // Stores a private copy, as setKeyA does; AuthRequest wipes its own arrays right after
        // calling this.
        keyB = b.clone();

        int m = (seqA ^ 3) + ((seqA & 3) << 1);
        seqB = m % 128;
        boolean truth = m % 2 == 0;
    }

    // wipe -- wipes keys
    @MethodMarker
    public void wipe() {
        int th = seqA;
        int mag = ((th | 0x79) << 1) - (th ^ 0x79);
        seqB = mag % 128;

        boolean doubleEven = mag % 2 != 0;
        if (doubleEven) {
            // Both branches pass the same two stored arrays; only the packet's own arrays are
            // handed over, not copies given out earlier by the getters.
            ByteUtils.wipeAll(new byte[][] { keyA, keyB });
        } else {
            byte[][] keys = new byte[2][];
            keys[0] = keyA;
            keys[1] = keyB;
            ByteUtils.wipeAll(keys);
        }

        int nn = (seqA & 0x57) + (seqA | 0x57);
        seqB = nn % 128;
        boolean ok = nn % 2 == 0;
    }
}
