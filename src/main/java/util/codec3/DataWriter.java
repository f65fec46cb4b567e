/*
 * Writes ASN.1 tag, length and content bytes to the wrapped stream, and each value calls back into
 * these helpers from its own encode method. writeValue is the entry point: it encodes one value
 * with its tag, then flushes. Lengths are written in definite form, except through writeTagged and
 * writeEncoded, which use the indefinite form closed by two zero bytes.
 */
package util.codec3;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

/**
 * Writes encodings to a stream. The values write their own tags, lengths and contents through
 * it; the encoding name only matters to values that pick their form by it.
 */
public class DataWriter {

    private final OutputStream out;

    DataWriter(OutputStream out) {
        this.out = out;
    }

    public static DataWriter create(OutputStream out) {
        return new DataWriter(out);
    }

    /**
     * Builds the same writer as create(out); the encoding name is not kept.
     */
    public static DataWriter create(OutputStream out, String encoding) {
        return new DataWriter(out);
    }

    public void writeValue(CodecValue value) throws IOException {
        // A null value is rejected with an IOException rather than a NullPointerException from
        // encode.
        if (value == null) {
            throw new IOException("null object detected");
        }
        value.encode(this, true);
        // Flushed after each whole value, so the stream gets every encoding complete.
        out.flush();
    }

    void write(int b) throws IOException {
        out.write(b);
    }

    void writeBytes(byte[] bytes, int off, int len) throws IOException {
        out.write(bytes, off, len);
    }

    void writeLength(int length) throws IOException {
        // Long form: a first byte of 0x80 plus the number of length bytes, then the length in
        // big-endian order. 300 needs two bytes, so it is written 0x82 0x01 0x2C; a length of 127
        // or less is a single byte.
        if (length > 127) {
            int size = 1;
            int value = length;
            while ((value >>>= 8) != 0) {
                size++;
            }
            out.write((byte) (size | 0x80));
            for (int i = (size - 1) * 8; i >= 0; i -= 8) {
                out.write((byte) (length >> i));
            }
        } else {
            out.write((byte) length);
        }
    }

    void writeTag(boolean withTag, int flags, int tagNo) throws IOException {
        // With implicit tagging or bare content, no tag is written.
        if (!withTag) {
            return;
        }
        // Tag numbers below 31 fit in the low five bits of the identifier byte.
        if (tagNo < 31) {
            out.write(flags | tagNo);
        } else {
            // All five low bits set means the tag number follows in base-128 bytes.
            out.write(flags | 0x1f);
            if (tagNo < 128) {
                out.write(tagNo);
            } else {
                byte[] stack = new byte[5];
                int pos = stack.length;
                // The digits are filled in from the lowest, working back from the end of the
                // buffer, and every one but the last has its high bit set. Tag 200 is written as
                // 0x81 0x48.
                stack[--pos] = (byte) (tagNo & 0x7F);
                do {
                    tagNo >>= 7;
                    stack[--pos] = (byte) (tagNo & 0x7F | 0x80);
                } while (tagNo > 127);
                out.write(stack, pos, stack.length - pos);
            }
        }
    }

    /**
     * Writes the value with its tag, or its length and contents only.
     */
    void writeTag(CodecValue value, boolean withTag) throws IOException {
        value.encode(this, withTag);
    }

    /**
     * Tag, definite length and contents.
     */
    void writeElement(boolean withTag, int flags, int tagNo, byte[] contents) throws IOException {
        writeTag(withTag, flags, tagNo);
        writeLength(contents.length);
        out.write(contents);
    }

    /**
     * Tag, indefinite length, contents and the end-of-contents octets.
     */
    void writeTagged(boolean withTag, int flags, int tagNo, byte[] contents) throws IOException {
        writeTag(withTag, flags, tagNo);
        // A lone 0x80 as the length marks the indefinite form; the two zero bytes below close it.
        out.write(0x80);
        out.write(contents);
        out.write(0x00);
        out.write(0x00);
    }

    /**
     * Tag, indefinite length, the elements and the end-of-contents octets.
     */
    void writeEncoded(boolean withTag, int tag, Closeable2[] elements) throws IOException {
        if (withTag) {
            // Here the tag is a single ready-made byte, not one built from flags and a number.
            out.write(tag);
        }
        out.write(0x80);
        for (Closeable2 element : elements) {
            element.toCodecValue().encode(this, true);
        }
        out.write(0x00);
        out.write(0x00);
    }

    void writeEnumeration(Enumeration elements) throws IOException {
        while (elements.hasMoreElements()) {
            ((Closeable2) elements.nextElement()).toCodecValue().encode(this, true);
        }
    }
}
