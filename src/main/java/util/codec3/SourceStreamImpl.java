/*
 * Encodes an octet string in the constructed, indefinite-length BER form. elements() splits the
 * stored octets into ByteSource pieces of at most CHUNK octets. encode writes the constructed tag,
 * the 0x80 indefinite-length marker, each piece, then the two zero end-of-contents octets.
 * encodedLength sums the pieces plus those four framing octets.
 */
package util.codec3;

import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * OCTET STRING in BER: constructed, in chunks of up to 1000 octets.
 */
public class SourceStreamImpl extends GroupSequence {

    private static final int CHUNK = 1000;

    public SourceStreamImpl(byte[] octets) {
        super(octets);
    }

    public Enumeration elements() {
        return new Enumeration() {
            private int offset;

            @Override
            public boolean hasMoreElements() {
                return offset < elements.length;
            }

            @Override
            public Object nextElement() {
                if (offset >= elements.length) {
                    throw new NoSuchElementException();
                }
                // The last piece takes whatever is left: 2500 octets give pieces of 1000, 1000 and
                // 500.
                int length = Math.min(elements.length - offset, CHUNK);
                byte[] chunk = new byte[length];
                System.arraycopy(elements, offset, chunk, 0, length);
                offset += length;
                return new ByteSource(chunk);
            }
        };
    }

    @Override
    boolean isComposite() {
        return true;
    }

    @Override
    int encodedLength() throws IOException {
        int length = 0;
        for (Enumeration e = elements(); e.hasMoreElements(); ) {
            length += ((GroupSequence) e.nextElement()).encodedLength();
        }
        // The first 2 cover the tag and the 0x80 length octet; the last 2 are the end-of-contents
        // octets.
        return 2 + length + 2;
    }

    @Override
    void encode(DataWriter writer, boolean withTag) throws IOException {
        writer.writeTag(withTag, 0x20, 0x04);
        writer.write(0x80);
        writer.writeEnumeration(elements());
        writer.write(0x00);
        writer.write(0x00);
    }
}
