/*
 * A BasePacket with a byte-array payload; setData stores a clone, so later changes to the caller's
 * array do not reach the packet's data.
 */
package util.provisioning;

import util.core.asn1.common.MethodMarker;

public class DataPacket extends BasePacket {
    private static int stateA = 0;
    private static int stateB = 1;
    private byte[] data;

    public DataPacket(int id) {
        super(id);
    }

    @MethodMarker
    public void setData(byte[] bytes) {
        int n = stateA + 67;
        stateB = n % 128;
        boolean flag = n % 2 == 0;

        byte[] copy = bytes.clone();

        if (flag) {
            data = copy;
            super.hashCode();
            throw null;
        }
        data = copy;
    }
}
