/*
 * Holds an application-class tagged value as a constructed flag, a tag number and a private copy
 * of its contents octets, and writes it back out with the application class bits. The constructor
 * clones the given array and getContents clones again on the way out, so callers cannot change the
 * stored octets. getObject parses the stored contents as one encoded value through fromBytes.
 * Equality in matches and hashCode rests on the flag, the tag number and the octet contents.
 */
package util.codec3;

import java.io.IOException;
import java.util.Arrays;

import util.crypto.codec.EncodedValue;

/**
 * An application-tagged value: tag number and the encoded contents.
 */
public class Node extends CodecValue implements EncodedValue {

    final boolean isConstructed;
    final int tagNumber;
    final byte[] octets;
    // The same three values under the names the indefinite-length form reads them by.
    final boolean composite;
    final int tag;
    final byte[] contents;

    public Node(boolean constructed, int tagNo, byte[] contents) {
        this.isConstructed = constructed;
        this.tagNumber = tagNo;
        this.octets = contents.clone();
        this.composite = constructed;
        this.tag = tagNo;
        // Shares the array already cloned into octets rather than making a second copy.
        this.contents = this.octets;
    }

    public int getApplicationTag() {
        return tagNumber;
    }

    @Override
    public int getTagNumber() {
        return tagNumber;
    }

    public byte[] getContents() {
        return octets.clone();
    }

    /**
     * The value encoded in the contents.
     */
    @Override
    public CodecValue getObject() throws IOException {
        return fromBytes(octets);
    }

    @Override
    boolean isComposite() {
        return isConstructed;
    }

    @Override
    int encodedLength() throws IOException {
        // Size of the definite-length encoding: tag field, then length field, then the contents.
        return Codes.tagFieldSize(tagNumber) + Codes.lengthFieldSize(octets.length) + octets.length;
    }

    @Override
    void encode(DataWriter writer, boolean withTag) throws IOException {
        // 0x40 is the application class bit; 0x60 adds the constructed bit 0x20.
        writer.writeElement(withTag, isConstructed ? 0x60 : 0x40, tagNumber, octets);
    }

    @Override
    boolean matches(CodecValue other) {
        if (!(other instanceof Node)) {
            return false;
        }
        Node that = (Node) other;
        return isConstructed == that.isConstructed && tagNumber == that.tagNumber && Arrays.equals(octets, that.octets);
    }

    @Override
    public int hashCode() {
        return (isConstructed ? 1 : 0) ^ tagNumber ^ Arrays.hashCode(octets);
    }
}
