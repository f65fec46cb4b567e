/*
 * OBJECT IDENTIFIER, built from its dotted text or from a library value.
 */
package util.archive;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * OBJECT IDENTIFIER.
 */
public class CipherSpec extends ASN1Primitive {

    /**
     * The library parses the dotted text and rejects a malformed one with
     * IllegalArgumentException.
     */
    public CipherSpec(String identifier) {
        this(new ASN1ObjectIdentifier(identifier));
    }

    CipherSpec(ASN1ObjectIdentifier value) {
        super(value);
    }

    public static CipherSpec getInstance(Object obj) {
        if (obj == null || obj instanceof CipherSpec) {
            return (CipherSpec) obj;
        }
        return new CipherSpec(ASN1ObjectIdentifier.getInstance(toLibrary(obj)));
    }

    /**
     * Returns a new identifier one arc deeper and leaves this one unchanged: 1.2.3 with branch 4
     * gives 1.2.3.4.
     */
    public CipherSpec branch(String branchId) {
        return new CipherSpec(((ASN1ObjectIdentifier) toLibrary()).branch(branchId));
    }

    public String getId() {
        return ((ASN1ObjectIdentifier) toLibrary()).getId();
    }

    @Override
    public String toString() {
        return getId();
    }
}
