/*
 * Holds the parts of an EXTERNAL value and compares and hashes them, while each subclass supplies
 * encode and encodedLength. The three references may be null. The tagged value is used without a
 * null check in matches and hashCode, so it has to be non-null.
 */
package util.codec3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * EXTERNAL: references, descriptor and the tagged value.
 */
public abstract class Base extends CodecValue {

    final AsnObject identifier;
    final AsnObject index;
    final AsnObject descriptor;
    final int valueTag;
    final CodecValue value;

    public Base(KeyPair directReference, Owner indirectReference, CodecValue dataValueDescriptor,
                int encoding, CodecValue externalContent) {
        // Only 0, 1 and 2 are taken as the tag of the content; any other value fails when the
        // object is built.
        if (encoding < 0 || encoding > 2) {
            throw new IllegalArgumentException("invalid encoding value: " + encoding);
        }
        this.identifier = directReference;
        this.index = indirectReference;
        this.descriptor = dataValueDescriptor;
        this.valueTag = encoding;
        this.value = externalContent;
    }

    /**
     * Writes the whole encoding.
     */
    void writeTo(ByteArrayOutputStream out) throws IOException {
        // Always written with the outer tag; the subclass's encode decides the bytes.
        encode(DataWriter.create(out), true);
    }

    CodecValue toPlainForm() {
        return this;
    }

    @Override
    boolean isComposite() {
        return true;
    }

    @Override
    boolean matches(CodecValue other) {
        if (!(other instanceof Base)) {
            return false;
        }
        Base that = (Base) other;
        // A null reference matches only null; non-null references are compared by their ASN.1
        // forms, not by identity.
        return same(identifier, that.identifier) && same(index, that.index)
                && same(descriptor, that.descriptor) && valueTag == that.valueTag && value.sameAs(that.value);
    }

    private static boolean same(AsnObject a, AsnObject b) {
        return a == null ? b == null : b != null && a.toCodecValue().sameAs(b.toCodecValue());
    }

    @Override
    public int hashCode() {
        // XOR of the parts' hashes. valueTag is left out, which keeps it consistent with matches,
        // since values that match have equal parts.
        int hash = value.hashCode();
        if (identifier != null) {
            hash ^= identifier.hashCode();
        }
        if (index != null) {
            hash ^= index.hashCode();
        }
        if (descriptor != null) {
            hash ^= descriptor.hashCode();
        }
        return hash;
    }
}
