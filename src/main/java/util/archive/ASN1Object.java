package util.archive;

import java.io.IOException;

/**
 * Base of the ASN.1 structures. A subclass gives its form through toASN1Primitive() or
 * toPrimitive(); each of the two answers with the other.
 */
public abstract class ASN1Object implements Encodable {

    @Override
    public ASN1Primitive toASN1Primitive() {
        return toPrimitive();
    }

    public ASN1Primitive toPrimitive() {
        return toASN1Primitive();
    }

    /**
     * The encoding named by encoding ("DER", "DL" or any other name for BER).
     */
    public byte[] encodeString(String encoding) throws IOException {
        return toASN1Primitive().toLibrary().getEncoded(encoding);
    }

    public byte[] getEncoded() throws IOException {
        return toASN1Primitive().toLibrary().getEncoded();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Encodable)) {
            return false;
        }
        return toASN1Primitive().toLibrary().equals(((Encodable) other).toASN1Primitive().toLibrary());
    }

    @Override
    public int hashCode() {
        return toASN1Primitive().toLibrary().hashCode();
    }
}
