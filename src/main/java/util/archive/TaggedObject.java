/*
 * Context-tagged value; toLibraryTagged serves Asn1Helper and Asn1Sequence when they read the
 * tagged content, and getTagNo gives the tag's number, 0 for [0].
 */
package util.archive;

import org.bouncycastle.asn1.ASN1TaggedObject;

/**
 * A context-tagged value.
 */
public class TaggedObject extends ASN1Primitive {

    protected TaggedObject(ASN1TaggedObject value) {
        super(value);
    }

    ASN1TaggedObject toLibraryTagged() {
        return (ASN1TaggedObject) toLibrary();
    }

    public int getTagNo() {
        return toLibraryTagged().getTagNo();
    }
}
