/*
 * SEQUENCE in DER of the builder's elements, in the order they were added.
 */
package util.archive;

/**
 * SEQUENCE in DER.
 */
public class DERSequence extends Asn1Sequence {

    public DERSequence(Asn1VectorBuilder vector) {
        super(new org.bouncycastle.asn1.DERSequence(vector.toLibrary()));
    }
}
