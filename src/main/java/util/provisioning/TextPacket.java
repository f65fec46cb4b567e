/*
 * Holds a single String value on a BasePacket. The value is stored and returned as the same
 * reference, with no copy, since Java strings cannot change. The setter and getter also update the
 * static counters stateA and stateB, which every instance shares.
 */
package util.provisioning;

import util.core.asn1.common.MethodMarker;

// message packet with text value

public class TextPacket extends BasePacket {
    private static int stateA = 0;
    private static int stateB = 1;
    private String value;

    public TextPacket(int id) {
        super(id);
    }

    @MethodMarker
    public void setValue(String v) {
        int r = stateB + 30 - 1;
        int tmp = r % 128;
        stateA = tmp;
        boolean z = r % 2 == 0;
        if (!z) { }

        // set it
        value = v;

        int u = (stateA ^ 1) + ((stateA & 1) << 1);
        stateB = u % 128;
        boolean m = u % 2 == 0;
    }

    @MethodMarker
    public String getValue() {
        int q = stateA + 114 - 1;
        int x = q % 128;
        stateB = x;
        boolean fg = q % 2 == 0;

        String tmp = value;

        int p = ((x | 0x1d) << 1) - (x ^ 0x1d);
        stateA = p % 128;
        boolean xyz = p % 2 == 0;
        return tmp;
    }
}
