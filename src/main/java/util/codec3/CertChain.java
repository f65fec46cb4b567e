/*
 * A SEQUENCE with a definite length: the elements are encoded in order into a buffer, then written
 * after tag byte 0x30 and the length.
 */
package util.codec3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * SEQUENCE in DER.
 */
public class CertChain extends Base64Codec {

    public CertChain() {
        super();
    }

    public CertChain(SourceList list) {
        super(list);
    }

    public CertChain(Closeable2[] items) {
        super(items);
    }

    public static Base64Codec toSequence(Object obj) {
        return getInstance(obj);
    }

    /**
     * Rebuilt on every call, so encodedLength and encode each encode every element.
     */
    private byte[] contents() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataWriter writer = DataWriter.create(out);
        for (Closeable2 element : elements) {
            element.toCodecValue().encode(writer, true);
        }
        return out.toByteArray();
    }

    @Override
    int encodedLength() throws IOException {
        int length = contents().length;
        // Tag byte, length field and content: an empty sequence gives 1 + 1 + 0 = 2.
        return 1 + Codes.lengthFieldSize(length) + length;
    }

    @Override
    void encode(DataWriter writer, boolean withTag) throws IOException {
        // Flag 0x20 marks the encoding as constructed and 0x10 is the SEQUENCE tag, so the tag
        // byte is 0x30.
        writer.writeElement(withTag, 0x20, 0x10, contents());
    }
}
