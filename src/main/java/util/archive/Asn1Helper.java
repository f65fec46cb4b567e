/*
 * OCTET STRING held as a library value; toBytes accepts any form that
 * ASN1Primitive.toLibrary(Object) takes.
 */
package util.archive;

import org.bouncycastle.asn1.ASN1OctetString;

/**
 * OCTET STRING.
 */
public class Asn1Helper extends ASN1Primitive {

    protected Asn1Helper(ASN1OctetString value) {
        super(value);
    }

    /**
     * Returns null and existing instances unchanged; anything else is converted and must then be
     * an octet string, or the library's getInstance rejects it.
     */
    public static Asn1Helper toBytes(Object obj) {
        if (obj == null || obj instanceof Asn1Helper) {
            return (Asn1Helper) obj;
        }
        return new Asn1Helper(ASN1OctetString.getInstance(toLibrary(obj)));
    }

    public static Asn1Helper getTagged(TaggedObject tagged, boolean explicit) {
        return new Asn1Helper(ASN1OctetString.getInstance(tagged.toLibraryTagged(), explicit));
    }

    public byte[] getBytes() {
        return ((ASN1OctetString) toLibrary()).getOctets();
    }
}
