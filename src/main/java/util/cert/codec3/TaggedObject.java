/*
 * Builds an OCTET STRING from a tagged element's content. If the content is already an octet
 * string, its bytes are taken as they are. If the element is implicitly tagged and the content is
 * a Base64Codec of pieces, the pieces are joined in order. Any other content throws
 * IllegalArgumentException naming its class.
 */
package util.cert.codec3;

import util.codec3.Base64Codec;
import util.codec3.CodecValue;
import util.codec3.Element;
import util.codec3.GroupSequence;

import java.io.ByteArrayOutputStream;

/**
 * OCTET STRING taken from a tagged value.
 */
public class TaggedObject extends GroupSequence {

    public TaggedObject(byte[] octets) {
        super(octets);
    }

    /**
     * The octet string in the tagged value; implicitly tagged content given in pieces (a
     * constructed octet string) is joined.
     */
    public static TaggedObject getInstance(Element tagged, boolean explicit) {
        CodecValue content = tagged.getObject();
        if (content instanceof GroupSequence) {
            return new TaggedObject(((GroupSequence) content).getOctets());
        }
        // Explicit tagging never takes the joining path.
        if (!explicit && content instanceof Base64Codec) {
            Base64Codec pieces = (Base64Codec) content;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // For example, pieces of 3 and 2 bytes give one 5-byte value in their order.
            for (int i = 0; i < pieces.size(); i++) {
                CodecValue piece = pieces.getObjectAt(i).toCodecValue();
                // A single piece that is not an octet string fails the whole call, so no partial
                // value is returned.
                if (!(piece instanceof GroupSequence)) {
                    throw new IllegalArgumentException("illegal object in getInstance: " + piece.getClass().getName());
                }
                byte[] octets = ((GroupSequence) piece).getOctets();
                out.write(octets, 0, octets.length);
            }
            return new TaggedObject(out.toByteArray());
        }
        throw new IllegalArgumentException("illegal object in getInstance: " + content.getClass().getName());
    }
}
