/*
 * An OBJECT IDENTIFIER built from dotted text through BouncyCastle; branch derives a child
 * identifier by adding arcs.
 */
package util.codec3;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * OBJECT IDENTIFIER.
 */
public class KeySpecHolder extends LibraryValue {

    public KeySpecHolder(String identifier) {
        // ASN1ObjectIdentifier throws IllegalArgumentException for text that is not a valid dotted
        // identifier.
        this(new ASN1ObjectIdentifier(identifier));
    }

    KeySpecHolder(ASN1ObjectIdentifier value) {
        super(value);
    }

    public KeySpecHolder branch(String branchId) {
        return new KeySpecHolder(((ASN1ObjectIdentifier) toLibrary()).branch(branchId));
    }

    public KeySpecHolder subIdentifier(String branchId) {
        return branch(branchId);
    }

    public String getId() {
        return ((ASN1ObjectIdentifier) toLibrary()).getId();
    }

    @Override
    public String toString() {
        return getId();
    }
}
