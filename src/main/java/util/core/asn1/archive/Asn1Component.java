/*
 * Wraps a BouncyCastle GeneralizedTime. getInstance takes the time out of a tagged object, where
 * explicit says whether the time sits inside the tag or takes its place. getTime returns the time
 * text.
 */
package util.core.asn1.archive;

import org.bouncycastle.asn1.ASN1GeneralizedTime;

import util.archive.ASN1Primitive;
import util.archive.TaggedObject;

/**
 * GeneralizedTime.
 */
public class Asn1Component extends ASN1Primitive {

    public Asn1Component(ASN1GeneralizedTime value) {
        super(value);
    }

    public static Asn1Component getInstance(TaggedObject tagged, boolean explicit) {
        return new Asn1Component(ASN1GeneralizedTime.getInstance(
                (org.bouncycastle.asn1.ASN1TaggedObject) tagged.toLibrary(), explicit));
    }

    public String getTime() {
        return ((ASN1GeneralizedTime) toLibrary()).getTime();
    }
}
