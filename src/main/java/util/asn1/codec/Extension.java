/*
 * Models an extension as an ASN.1 SEQUENCE holding an identifier (CipherSpec) and an optional
 * value. getInstance and getTagged turn sequences or tagged objects into instances through the
 * private sequence constructor, while the public constructors build one directly. toASN1Primitive
 * writes the pair back out as a DERSequence, leaving out the value when it is null. The static
 * counters nextIndex and lastIndex are stepped modulo 128 by most calls and shared across
 * instances.
 */
package util.asn1.codec;

import android.text.TextUtils;

import util.archive.ASN1Object;
import util.archive.ASN1Primitive;
import util.archive.Asn1Sequence;
import util.archive.Asn1VectorBuilder;
import util.archive.CipherSpec;
import util.archive.DERSequence;
import util.archive.Encodable;
import util.archive.TaggedObject;
import util.crypto4.StringDecoder;

public final class Extension extends ASN1Object {
    /**
     * Key passed to StringDecoder.decodeChars and also mixed into the per-char mask in
     * decodeString.
     */
    private static long decodeKey = 661291481918701562L;
    private static int nextIndex = 1;
    private static int lastIndex;
    private CipherSpec oid;
    private Encodable value;

    public static Extension getTagged(TaggedObject taggedObject, boolean explicit) {
        int i = nextIndex + 71;
        lastIndex = i % 128;
        int i2 = i % 2;
        // The tagged object is unwrapped to a sequence first, so the same size rules as
        // getInstance apply.
        Extension extension = getInstance(Asn1Sequence.getTagged(taggedObject, explicit));
        i = lastIndex + 117;
        nextIndex = i % 128;
        int i3 = i % 2;
        return extension;
    }

    public static Extension getInstance(Object obj) {
        int i = nextIndex + 83;
        lastIndex = i % 128;
        int i2 = 0;
        if (i % 2 != 0) {
            if (!(obj instanceof Extension)) {
                i2 = 1;
            }
        } else if (!(obj instanceof Extension)) {
            i2 = 1;
        }
        // An existing Extension is returned as is, null gives null, and anything else is parsed as
        // a sequence. Both parity branches set the same flag.
        if (i2 != 0) {
            if (obj != null) {
                Extension extension = new Extension(Asn1Sequence.getInstance(obj));
                i = lastIndex + 49;
                nextIndex = i % 128;
                int i3 = i % 2;
                return extension;
            }
            return null;
        }
        return (Extension) obj;
    }

    private Extension(Asn1Sequence sequence) {
        // Only one- or two-element sequences are accepted. An empty or three-element sequence
        // throws, with the size appended to the message.
        if (sequence.size() <= 0 || sequence.size() > 2) {
            throw new IllegalArgumentException(new StringBuilder(Extension.decodeString("", TextUtils.indexOf("", "", 0)).intern()).append(sequence.size()).toString());
        }
        this.oid = CipherSpec.getInstance(sequence.getObjectAt(0));
        // A one-element sequence leaves value null, which getValue then returns and
        // toASN1Primitive skips.
        if (sequence.size() == 2) {
            this.value = sequence.getObjectAt(1);
        } else {
            this.value = null;
        }
    }

    public Extension(CipherSpec cipherSpec, Encodable encodable) {
        this.oid = cipherSpec;
        this.value = encodable;
    }

    /**
     * value stays null here, so the encoding holds the identifier alone.
     */
    public Extension(CipherSpec cipherSpec) {
        this.oid = cipherSpec;
    }

    public final CipherSpec getOid() {
        int i = lastIndex + 43;
        nextIndex = i % 128;
        int i2 = i % 2;
        CipherSpec oid = this.oid;
        i = nextIndex + 35;
        lastIndex = i % 128;
        int i3 = i % 2;
        return oid;
    }

    /**
     * The same as getOid.
     */
    public final CipherSpec getSpec() {
        return getOid();
    }

    public final Encodable getValue() {
        int i = lastIndex + 77;
        nextIndex = i % 128;
        int i2 = i % 2;
        Encodable value = this.value;
        i = nextIndex + 51;
        lastIndex = i % 128;
        int i3 = i % 2;
        return value;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        Asn1VectorBuilder vector = new Asn1VectorBuilder();
        vector.add(this.oid);
        Encodable value = this.value;
        // Skipping a null value keeps the output a one-element sequence, which the parsing
        // constructor accepts back.
        if (value != null) {
            int i = lastIndex + 15;
            nextIndex = i % 128;
            vector.add(value);
            i = nextIndex + 31;
            lastIndex = i % 128;
            int i2 = i % 2;
        }
        return new DERSequence(vector);
    }

    // Unmasks an encoded string constant; the first four chars seed the mask and are dropped.
    private static String decodeString(String str, int i) {
        char[] input = str != null ? str.toCharArray() : null;
        char[] chars;
        String result;
        synchronized (StringDecoder.lock) {
            chars = StringDecoder.decodeChars(decodeKey, input, i);
            // Char k (k >= 4) is XORed with char k % 4 and with the low 16 bits of (k - 4) *
            // decodeKey. At k = 4 the key term is zero and only char 0 is mixed in.
            StringDecoder.index = 4;
            while (StringDecoder.index < chars.length) {
                StringDecoder.prev = StringDecoder.index - 4;
                chars[StringDecoder.index] = (char) (int) (chars[StringDecoder.index] ^ chars[StringDecoder.index % 4] ^ StringDecoder.prev * decodeKey);
                StringDecoder.index++;
            }
            result = new String(chars, 4, chars.length - 4);
        }
        return result;
    }
}
