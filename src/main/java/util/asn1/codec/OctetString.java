/*
 * Holds an ASN.1 octet string's content bytes, passing them through ByteArrayUtil.copyOf on the
 * way in and again on every getOctets call. getInstance and getTagged accept an existing instance
 * or any object Asn1Helper can turn into bytes. toASN1Primitive re-encodes the content as a
 * DEROctetString. Static counters are stepped modulo 128 on each call but never change what any
 * method returns.
 */
package util.asn1.codec;

import util.archive.ASN1Object;
import util.archive.ASN1Primitive;
import util.archive.Asn1Helper;
import util.archive.DEROctetString;
import util.archive.TaggedObject;
import util.h.xy.codec3.ByteArrayUtil;

public final class OctetString extends ASN1Object {
    private static int nextIndex;
    private static int lastIndex = 1;
    private byte[] content;

    public static OctetString getTagged(TaggedObject taggedObject, boolean explicit) {
        int i = lastIndex + 89;
        nextIndex = i % 128;
        if (i % 2 != 0) {
        }
        // The empty parity branch has no effect, so every call unwraps through
        // Asn1Helper.getTagged and then getInstance.
        return getInstance(Asn1Helper.getTagged(taggedObject, explicit));
    }

    public static OctetString getInstance(Object obj) {
        int i = nextIndex + 5;
        lastIndex = i % 128;
        boolean isOctetString = false;
        // Both parity branches do the same work: return an OctetString unchanged, return null for
        // null, and otherwise build one from Asn1Helper.toBytes(obj).
        if (i % 2 != 0) {
            if (obj instanceof OctetString) {
                isOctetString = true;
            }
            if (isOctetString) {
                i = lastIndex + 47;
                nextIndex = i % 128;
                int i2 = i % 2;
                return (OctetString) obj;
            } else if (obj != null) {
                OctetString octetString = new OctetString(Asn1Helper.toBytes(obj));
                i = lastIndex;
                // (i & 37) + (i | 37) equals i + 37: for i = 3 it is 1 + 39 = 40.
                int i3 = (i & 37) + (i | 37);
                nextIndex = i3 % 128;
                int i4 = i3 % 2;
                return octetString;
            } else {
                i = (i & 119) + (i | 119);
                nextIndex = i % 128;
                int i5 = i % 2;
                return null;
            }
        } else if (obj instanceof OctetString) {
            i = lastIndex + 47;
            nextIndex = i % 128;
            int i2 = i % 2;
            return (OctetString) obj;
        } else {
            if (obj != null) {
                OctetString octetString = new OctetString(Asn1Helper.toBytes(obj));
                i = lastIndex;
                int i3 = (i & 37) + (i | 37);
                nextIndex = i3 % 128;
                int i4 = i3 % 2;
                return octetString;
            }
            i = (i & 119) + (i | 119);
            nextIndex = i % 128;
            int i5 = i % 2;
            return null;
        }
    }

    public OctetString(byte[] bytes) {
        this.content = ByteArrayUtil.copyOf(bytes);
    }

    protected OctetString(Asn1Helper source) {
        this(source.getBytes());
    }

    public final byte[] getOctets() {
        int i = lastIndex;
        // (i | 115) * 2 minus (i ^ 115) equals i + 115: for i = 1 that is 230 - 114 = 116.
        int i2 = (i | 115) << 1;
        int i3 = i ^ 115;
        nextIndex = (i2 - i3) % 128;
        byte[] copyOf = ByteArrayUtil.copyOf(this.content);
        // Adding 68 and then subtracting 1 steps lastIndex by 67.
        i = nextIndex + 68;
        lastIndex = (i - 1) % 128;
        return copyOf;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        // Built from getOctets, so the encoder receives the same copyOf result that callers of
        // getOctets get.
        DEROctetString primitive = new DEROctetString(getOctets());
        int i = nextIndex + 121;
        lastIndex = i % 128;
        int i2 = i % 2;
        return primitive;
    }
}
