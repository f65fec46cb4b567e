/*
 * Reads values one after another from a byte array through BouncyCastle's ASN1InputStream and maps
 * each parsed primitive onto this package's types. convert picks a branch by the primitive's class
 * and recurses through sequences, sets and explicit tags. Implicitly tagged contents are parsed
 * again from their raw octets. readValue returns null at the end, so callers loop until null.
 */
package util.codec3;

import java.io.IOException;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1BMPString;
import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.BERTags;

import util.crypto.codec.CodecHolder;
import util.crypto.codec.IntegerValue;

/**
 * Reads encoded values one after the other; the parsing is handed on to BouncyCastle and each
 * value comes back as the type of this package that stands for it.
 */
public class ValueInputStream {

    private final ASN1InputStream in;

    public ValueInputStream(byte[] encoding) {
        in = new ASN1InputStream(encoding);
    }

    /**
     * The next value, null at the end of the data.
     */
    public CodecValue readValue() throws IOException {
        ASN1Primitive value = in.readObject();
        return value == null ? null : convert(value);
    }

    public CodecValue readObject() throws IOException {
        return readValue();
    }

    public void close() throws IOException {
        in.close();
    }

    public int available() throws IOException {
        return in.available();
    }

    static CodecValue convert(ASN1Primitive value) throws IOException {
        if (value instanceof ASN1Integer) {
            return new IntegerValue(((ASN1Integer) value).getValue());
        }
        if (value instanceof ASN1OctetString) {
            return new ByteSource(((ASN1OctetString) value).getOctets());
        }
        if (value instanceof ASN1ObjectIdentifier) {
            return new KeySpecHolder((ASN1ObjectIdentifier) value);
        }
        // Tested before the general string branch because BMPString is also an ASN1String.
        if (value instanceof ASN1BMPString) {
            return new CharArrayKey(((ASN1BMPString) value).getString().toCharArray());
        }
        // BitString also implements ASN1String, so it is kept out of this branch and becomes an
        // Identifier below.
        if (value instanceof ASN1String && !(value instanceof ASN1BitString)) {
            return new StringSource(value);
        }
        if (value instanceof ASN1BitString) {
            return new Identifier((ASN1BitString) value);
        }
        if (value instanceof ASN1Sequence) {
            return new CertChain(convertAll(((ASN1Sequence) value).getObjects(), ((ASN1Sequence) value).size()));
        }
        if (value instanceof ASN1Set) {
            return new ArrayElements(convertAll(((ASN1Set) value).getObjects(), ((ASN1Set) value).size()));
        }
        if (value instanceof ASN1TaggedObject) {
            ASN1TaggedObject tagged = (ASN1TaggedObject) value;
            // The DER re-encoding has a definite length, which contentsOf needs; bit 0x20 of its
            // first octet is the constructed flag.
            byte[] encoding = tagged.getEncoded(ASN1Encoding.DER);
            boolean constructed = (encoding[0] & 0x20) != 0;
            if (tagged.getTagClass() == BERTags.APPLICATION) {
                return new Node(constructed, tagged.getTagNo(), contentsOf(encoding));
            }
            // Only a constructed explicit tag holds a whole inner value to convert; every other
            // case keeps its raw contents as implicit.
            if (constructed && tagged.isExplicit()) {
                return new CodecHolder(true, tagged.getTagNo(), convert(tagged.getExplicitBaseObject().toASN1Primitive()));
            }
            return new CodecHolder(false, tagged.getTagNo(), implicitContent(constructed, contentsOf(encoding)));
        }
        return new LibraryValue(value);
    }

    /**
     * Primitive contents stay raw octets. Constructed contents are parsed as a series of values
     * into a CertChain, so a [0] IMPLICIT over two INTEGERs gives two items.
     */
    private static CodecValue implicitContent(boolean constructed, byte[] contents) throws IOException {
        if (!constructed) {
            return new ByteSource(contents);
        }
        ValueInputStream inner = new ValueInputStream(contents);
        SourceList list = new SourceList();
        for (CodecValue item = inner.readValue(); item != null; item = inner.readValue()) {
            list.add(item);
        }
        return new CertChain(list);
    }

    /**
     * Expects the enumeration to yield exactly size elements, as the container it came from
     * reports.
     */
    private static Closeable2[] convertAll(Enumeration elements, int size) throws IOException {
        Closeable2[] items = new Closeable2[size];
        for (int i = 0; elements.hasMoreElements(); i++) {
            items[i] = convert(((org.bouncycastle.asn1.ASN1Encodable) elements.nextElement()).toASN1Primitive());
        }
        return items;
    }

    /**
     * The contents of a definite-length encoding, after its tag and length fields.
     */
    static byte[] contentsOf(byte[] encoding) {
        // Skips the tag field, then reads the first length octet: below 128 it is the length
        // itself, otherwise its low seven bits count the length octets that follow. For 0x82 0x01
        // 0x2C, three octets are skipped. Everything after is contents, so the input must be one
        // definite-length encoding.
        int pos = LibraryValue.tagFieldLength(encoding);
        int first = encoding[pos++] & 0xff;
        if (first > 127) {
            pos += first & 0x7f;
        }
        byte[] contents = new byte[encoding.length - pos];
        System.arraycopy(encoding, pos, contents, 0, contents.length);
        return contents;
    }
}
