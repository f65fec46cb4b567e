/*
 * Wraps one BouncyCastle primitive and lets this package's types and the library's move both ways.
 * wrap picks the subclass that matches a library value, while unwrap and the package-private
 * toLibrary(Object) return the library form; the subclasses' getInstance methods build on
 * toLibrary(Object). Because toASN1Primitive returns this, the toPrimitive inherited from
 * ASN1Object returns this too.
 */
package util.archive;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;

import util.core.asn1.archive.ASN1Integer;
import util.core.asn1.archive.Asn1Component;

/**
 * An ASN.1 value; the encoding work is handed on to BouncyCastle's primitive it holds.
 */
public class ASN1Primitive extends ASN1Object {

    private final org.bouncycastle.asn1.ASN1Primitive value;

    protected ASN1Primitive(org.bouncycastle.asn1.ASN1Primitive value) {
        this.value = value;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        return this;
    }

    public final org.bouncycastle.asn1.ASN1Primitive toLibrary() {
        return value;
    }

    @Override
    public String toString() {
        return value.toString();
    }

    /**
     * Parses one encoded value with the library, then gives it its package type through wrap;
     * malformed input surfaces as the library's IOException.
     */
    public static ASN1Primitive fromByteArray(byte[] data) throws IOException {
        return wrap(org.bouncycastle.asn1.ASN1Primitive.fromByteArray(data));
    }

    /**
     * The library form of any encodable of this package.
     */
    public static ASN1Encodable unwrap(Encodable encodable) {
        return encodable.toASN1Primitive().toLibrary();
    }

    /**
     * Gives a library value the type of this package that stands for it.
     */
    public static ASN1Primitive wrap(org.bouncycastle.asn1.ASN1Primitive value) {
        // Checks run in this order and the first match wins: a library DERSequence or BERSequence
        // both become Asn1Sequence, a DEROctetString becomes Asn1Helper, and anything unmatched,
        // such as a BOOLEAN, stays a plain ASN1Primitive.
        if (value instanceof ASN1Sequence) {
            return new Asn1Sequence((ASN1Sequence) value);
        }
        if (value instanceof ASN1OctetString) {
            return new Asn1Helper((ASN1OctetString) value);
        }
        if (value instanceof ASN1ObjectIdentifier) {
            return new CipherSpec((ASN1ObjectIdentifier) value);
        }
        if (value instanceof ASN1BitString) {
            return new DERBitString((ASN1BitString) value);
        }
        if (value instanceof ASN1TaggedObject) {
            return new TaggedObject((ASN1TaggedObject) value);
        }
        if (value instanceof org.bouncycastle.asn1.ASN1Integer) {
            return new ASN1Integer(((org.bouncycastle.asn1.ASN1Integer) value).getValue());
        }
        if (value instanceof ASN1GeneralizedTime) {
            return new Asn1Component((ASN1GeneralizedTime) value);
        }
        return new ASN1Primitive(value);
    }

    /**
     * Accepts an encodable of this package, an encoded byte array or a library encodable, in that
     * order; a parse failure becomes an IllegalArgumentException, and so does any other type. The
     * getInstance callers return null themselves before calling this.
     */
    static org.bouncycastle.asn1.ASN1Primitive toLibrary(Object obj) {
        if (obj instanceof Encodable) {
            return ((Encodable) obj).toASN1Primitive().toLibrary();
        }
        if (obj instanceof byte[]) {
            try {
                return org.bouncycastle.asn1.ASN1Primitive.fromByteArray((byte[]) obj);
            } catch (IOException e) {
                throw new IllegalArgumentException("failed to construct object from byte[]: " + e.getMessage());
            }
        }
        if (obj instanceof ASN1Encodable) {
            return ((ASN1Encodable) obj).toASN1Primitive();
        }
        throw new IllegalArgumentException("unknown object in getInstance: " + obj.getClass().getName());
    }
}
