/*
 * A BIT STRING held as a BouncyCastle bit string. getInstance takes a bit string or any object
 * whose ASN.1 form is one, and the byte accessors read from the held value.
 */
package util.codec3;

import org.bouncycastle.asn1.ASN1BitString;

/**
 * BIT STRING.
 */
public class Identifier extends LibraryValue {

    public Identifier(byte[] data) {
        // The data is taken as whole bytes with no pad bits, in DER form.
        super(new org.bouncycastle.asn1.DERBitString(data));
    }

    Identifier(ASN1BitString value) {
        super(value);
    }

    public static Identifier getInstance(Object obj) {
        if (obj == null || obj instanceof Identifier) {
            return (Identifier) obj;
        }
        if (obj instanceof Closeable2) {
            CodecValue value = ((Closeable2) obj).toCodecValue();
            if (value instanceof Identifier) {
                return (Identifier) value;
            }
        }
        // A null argument comes back as null, and anything that can't be turned into a bit string
        // throws.
        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    public byte[] getOctets() {
        return ((ASN1BitString) toLibrary()).getOctets();
    }

    public byte[] getBytes() {
        return ((ASN1BitString) toLibrary()).getBytes();
    }
}
