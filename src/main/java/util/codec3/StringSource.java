/*
 * Wraps a BouncyCastle string value. The public constructor builds a UTF8String, and the package
 * constructor takes any parsed string type. getString reads the text back through ASN1String.
 */
package util.codec3;

import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.DERUTF8String;

/**
 * A character string; built ones are UTF8String.
 */
public class StringSource extends LibraryValue implements Named {

    public StringSource(String value) {
        super(new DERUTF8String(value));
    }

    StringSource(org.bouncycastle.asn1.ASN1Primitive value) {
        super(value);
    }

    public String getString() {
        return ((ASN1String) toLibrary()).getString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
