/*
 * Extends Packet with a data array: getData returns a clone or null, while setData stores the
 * caller's array without copying it.
 */
package util.bytes2;

public final class DataPacket extends Packet {
    private byte[] data;

    public final byte[] getData() {
        boolean condition = data == null;
        byte[] result = condition ? null : data.clone();
        return result;
    }

    public final void setData(byte[] data) {
        byte[] tempData = data;
        this.data = tempData;
    }
}
