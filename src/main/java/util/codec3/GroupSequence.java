/*
 * Base of OCTET STRING values: holds the octets, encodes them as a primitive under universal tag 4
 * with a definite length, and compares values by content.
 */
package util.codec3;

import java.io.IOException;
import java.util.Arrays;

import util.crypto.codec.ByteValue;

/**
 * OCTET STRING.
 */
public abstract class GroupSequence extends CodecValue implements ByteValue {

    final byte[] elements;

    protected GroupSequence(byte[] octets) {
        if (octets == null) {
            throw new NullPointerException("'string' cannot be null");
        }
        // Stored without a copy, and getOctets hands back this same array, so a change made
        // through it shows in later encodings.
        this.elements = octets;
    }

    @Override
    public byte[] getOctets() {
        return elements;
    }

    @Override
    boolean isComposite() {
        return false;
    }

    @Override
    int encodedLength() throws IOException {
        // Ten octets give 1 + 1 + 10 = 12.
        return 1 + Codes.lengthFieldSize(elements.length) + elements.length;
    }

    @Override
    void encode(DataWriter writer, boolean withTag) throws IOException {
        writer.writeElement(withTag, 0, 0x04, elements);
    }

    @Override
    boolean matches(CodecValue other) {
        return other instanceof GroupSequence && Arrays.equals(elements, ((GroupSequence) other).elements);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(elements);
    }
}
