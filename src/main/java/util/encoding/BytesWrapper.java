/*
 * Stores a Bytes.copyOf of the array passed in, and on each toCodecValue call wraps another
 * Bytes.copyOf of that stored array in a new ByteSource.
 */
package util.encoding;

import util.crypto.arrays.Bytes;
import util.codec3.ByteSource;
import util.codec3.AsnObject;
import util.codec3.CodecValue;

public final class BytesWrapper extends AsnObject {
    private static int counter = 1;
    private static int state = 0;

    private byte[] data;

    @Override
    public final CodecValue toCodecValue() {
        ByteSource result = new ByteSource(Bytes.copyOf(data));
        int i2 = state + 77;
        counter = i2 % 128;
        int i3 = i2 % 2;
        return result;
    }

    public BytesWrapper(byte[] data) {
        this.data = Bytes.copyOf(data);
    }
}
