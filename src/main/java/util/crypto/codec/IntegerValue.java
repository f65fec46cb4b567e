/*
 * An ASN.1 INTEGER built from a long or a BigInteger and stored as a BouncyCastle ASN1Integer.
 */
package util.crypto.codec;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1Integer;

import util.codec3.LibraryValue;

/**
 * INTEGER.
 */
public class IntegerValue extends LibraryValue implements Primitive {

    public IntegerValue(long value) {
        // The long is widened to a BigInteger so that both constructors share one path.
        this(BigInteger.valueOf(value));
    }

    public IntegerValue(BigInteger value) {
        super(new ASN1Integer(value));
    }

    public BigInteger getValue() {
        // The cast holds as long as toLibrary() returns the ASN1Integer given to the super
        // constructor.
        return ((ASN1Integer) toLibrary()).getValue();
    }
}
