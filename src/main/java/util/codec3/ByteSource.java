/*
 * An OCTET STRING marked as primitive; its behavior comes from TaggedObject, built with the given
 * octets.
 */
package util.codec3;

import util.cert.codec3.TaggedObject;
import util.crypto.codec.Primitive;

/**
 * OCTET STRING in DER.
 */
public class ByteSource extends TaggedObject implements Primitive {

    public ByteSource(byte[] octets) {
        super(octets);
    }
}
