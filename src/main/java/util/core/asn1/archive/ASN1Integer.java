/*
 * Wraps a BouncyCastle INTEGER. The long constructor widens through BigInteger.valueOf, and
 * getValue reads the number back from the wrapped object.
 */
package util.core.asn1.archive;

import java.math.BigInteger;

import util.archive.ASN1Primitive;

/**
 * INTEGER.
 */
public class ASN1Integer extends ASN1Primitive {

    public ASN1Integer(long value) {
        this(BigInteger.valueOf(value));
    }

    public ASN1Integer(BigInteger value) {
        super(new org.bouncycastle.asn1.ASN1Integer(value));
    }

    public BigInteger getValue() {
        return ((org.bouncycastle.asn1.ASN1Integer) toLibrary()).getValue();
    }
}
