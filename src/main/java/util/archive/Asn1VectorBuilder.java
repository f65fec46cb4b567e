package util.archive;

import org.bouncycastle.asn1.ASN1EncodableVector;

/**
 * Collects the elements of a constructed value, in order.
 */
public class Asn1VectorBuilder {

    private final ASN1EncodableVector vector = new ASN1EncodableVector();

    public void add(Encodable element) {
        vector.add(ASN1Primitive.unwrap(element));
    }

    public int size() {
        return vector.size();
    }

    ASN1EncodableVector toLibrary() {
        return vector;
    }
}
