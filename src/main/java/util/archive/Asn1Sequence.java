/*
 * SEQUENCE held as a library value.
 */
package util.archive;

import org.bouncycastle.asn1.ASN1Sequence;

/**
 * ASN.1 SEQUENCE.
 */
public class Asn1Sequence extends ASN1Primitive {

    protected Asn1Sequence(ASN1Sequence value) {
        super(value);
    }

    public static Asn1Sequence getInstance(Object obj) {
        if (obj == null || obj instanceof Asn1Sequence) {
            return (Asn1Sequence) obj;
        }
        return new Asn1Sequence(ASN1Sequence.getInstance(toLibrary(obj)));
    }

    /**
     * With explicit true the tag holds a full SEQUENCE inside it; with false the tagged content
     * itself is read as the SEQUENCE. getTagged does the same.
     */
    public static Asn1Sequence getInstance(TaggedObject tagged, boolean explicit) {
        return new Asn1Sequence(ASN1Sequence.getInstance(tagged.toLibraryTagged(), explicit));
    }

    public static Asn1Sequence getTagged(TaggedObject tagged, boolean explicit) {
        return getInstance(tagged, explicit);
    }

    private ASN1Sequence sequence() {
        return (ASN1Sequence) toLibrary();
    }

    public int size() {
        return sequence().size();
    }

    /**
     * Builds a new wrapper on each call, so two reads of one index give different objects that
     * still compare equal, since equals compares library values.
     */
    public Encodable getObjectAt(int index) {
        return wrap(sequence().getObjectAt(index).toASN1Primitive());
    }
}
