/*
 * Builds a BouncyCastle DER tagged object from the explicit flag, the tag number and the unwrapped
 * inner value.
 */
package util.core.asn1.archive;

import util.archive.ASN1Primitive;
import util.archive.Encodable;
import util.archive.TaggedObject;

/**
 * A context-tagged value in DER.
 */
public class DERTaggedObject extends TaggedObject {

    public DERTaggedObject(boolean explicit, int tagNo, Encodable obj) {
        super(new org.bouncycastle.asn1.DERTaggedObject(explicit, tagNo, ASN1Primitive.unwrap(obj)));
    }
}
