package util.codec3;

import util.crypto.codec.Primitive;

/**
 * OCTET STRING in DER.
 */
public class ByteSource extends GroupSequence implements Primitive {

    public ByteSource(byte[] octets) {
        super(octets);
    }
}
