/*
 * Encodes the ConfigKey values as one DER SEQUENCE, rebuilt on every toASN1Primitive call.
 */
package util.asn1.codec;

import util.archive.ASN1Object;
import util.archive.ASN1Primitive;
import util.archive.Asn1VectorBuilder;
import util.archive.DERSequence;

/**
 * The extensions as one SEQUENCE, in the order they were added.
 */
public final class CardData extends ASN1Object {

    private final ConfigKey[] extensions;

    public CardData(ConfigKey[] extensions) {
        // Copies the array, not the ConfigKey objects, so the caller's later edits to the array do
        // not reach this.
        this.extensions = extensions.clone();
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        Asn1VectorBuilder vector = new Asn1VectorBuilder();
        for (ConfigKey extension : extensions) {
            vector.add(extension);
        }
        return new DERSequence(vector);
    }
}
