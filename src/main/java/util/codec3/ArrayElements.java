/*
 * Encodes a SET with a definite length, keeping the elements in the order given without sorting
 * them. The content is built by encoding each element's ASN.1 form in turn.
 */
package util.codec3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * SET with a definite length, elements in the order given.
 */
public class ArrayElements extends Holder {

    public ArrayElements(SourceList list) {
        super(list.toArray());
    }

    ArrayElements(Closeable2[] items) {
        super(items);
    }

    /**
     * Rebuilt on every call, so calling encodedLength and then encode encodes every element twice.
     */
    private byte[] contents() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataWriter writer = DataWriter.create(out);
        for (Closeable2 item : items) {
            item.toCodecValue().encode(writer, true);
        }
        return out.toByteArray();
    }

    @Override
    int encodedLength() throws IOException {
        int length = contents().length;
        // One byte for the tag, then the length field and the content: 200 content bytes give 1 +
        // 2 + 200 = 203.
        return 1 + Codes.lengthFieldSize(length) + length;
    }

    @Override
    void encode(DataWriter writer, boolean withTag) throws IOException {
        writer.writeElement(withTag, 0x20, 0x11, contents());
    }
}
