/*
 * A context-specific tagged value. Explicit tagging wraps the inner value's whole encoding in a
 * constructed tag with its own length. Implicit tagging puts the context tag in place of the inner
 * value's tag and keeps the inner length and contents.
 */
package util.codec3;

import java.io.IOException;

/**
 * A context-tagged value, explicit or implicit, with a definite length.
 */
public class Element extends CodecValue {

    final boolean isConstructed;
    final int tagNumber;
    final CardMode inner;

    public Element(boolean explicit, int tagNo, CardMode obj) {
        this.isConstructed = explicit;
        this.tagNumber = tagNo;
        this.inner = obj;
    }

    public int getTagNo() {
        return tagNumber;
    }

    public boolean isExplicit() {
        return isConstructed;
    }

    public CodecValue getObject() {
        return inner.getContent();
    }

    @Override
    boolean isComposite() {
        return isConstructed || inner.getContent().isComposite();
    }

    @Override
    int encodedLength() throws IOException {
        int length = inner.getContent().encodedLength();
        if (isConstructed) {
            // Explicit: the context tag, a length field for the whole inner encoding, then that
            // encoding. An inner encoding of 7 bytes under tag 2 gives 1 + 1 + 7 = 9.
            return Codes.tagFieldSize(tagNumber) + Codes.lengthFieldSize(length) + length;
        }
        // Implicit: the inner encoding less one tag byte, plus the context tag. The same 7-byte
        // inner encoding under tag 2 gives 7 - 1 + 1 = 7.
        return length - 1 + Codes.tagFieldSize(tagNumber);
    }

    @Override
    void encode(DataWriter writer, boolean withTag) throws IOException {
        CodecValue content = inner.getContent();
        // 0x80 is the context-specific class; the constructed bit 0x20 is added when tagging is
        // explicit or the inner content is itself constructed.
        int flags = 0x80;
        if (isConstructed || content.isComposite()) {
            flags |= 0x20;
        }
        writer.writeTag(withTag, flags, tagNumber);
        if (isConstructed) {
            writer.writeLength(content.encodedLength());
            content.encode(writer, true);
        } else {
            // The content is written without its own tag, so its length and contents follow the
            // context tag directly.
            content.encode(writer, false);
        }
    }

    @Override
    boolean matches(CodecValue other) {
        if (!(other instanceof Element)) {
            return false;
        }
        Element that = (Element) other;
        return tagNumber == that.tagNumber && isConstructed == that.isConstructed
                && inner.getContent().sameAs(that.inner.getContent());
    }

    @Override
    public int hashCode() {
        // The 0x0F or 0xF0 term gives explicit and implicit tagging of the same value different
        // hashes.
        return tagNumber ^ (isConstructed ? 0x0F : 0xF0) ^ inner.getContent().hashCode();
    }

    @Override
    public String toString() {
        return "[" + tagNumber + "]" + inner;
    }
}
