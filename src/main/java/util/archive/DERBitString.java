/*
 * BIT STRING whose public constructor lets the library build it from an int; getBytes returns the
 * library's byte form.
 */
package util.archive;

import org.bouncycastle.asn1.ASN1BitString;

/**
 * BIT STRING in DER.
 */
public class DERBitString extends ASN1Primitive {

    public DERBitString(int value) {
        super(new org.bouncycastle.asn1.DERBitString(value));
    }

    DERBitString(ASN1BitString value) {
        super(value);
    }

    public byte[] getBytes() {
        return ((ASN1BitString) toLibrary()).getBytes();
    }
}
