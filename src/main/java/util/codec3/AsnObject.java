package util.codec3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Base of the ASN.1 structures. A subclass gives its form through toCodecValue() or
 * toPrimitive(); each of the two answers with the other.
 */
public abstract class AsnObject implements CardMode {

    @Override
    public CodecValue toCodecValue() {
        return toPrimitive();
    }

    public CodecValue toPrimitive() {
        return toCodecValue();
    }

    public void writeEncoded(OutputStream out) throws IOException {
        DataWriter.create(out).writeValue(toCodecValue());
    }

    /**
     * Writes the encoding named by encoding ("DER", "DL" or any other name for BER).
     */
    public void writeEncoded(OutputStream out, String encoding) throws IOException {
        DataWriter.create(out, encoding).writeValue(toCodecValue());
    }

    public byte[] getEncoded() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeEncoded(out);
        return out.toByteArray();
    }

    public byte[] getEncoded(String encoding) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeEncoded(out, encoding);
        return out.toByteArray();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Closeable2)) {
            return false;
        }
        return toCodecValue().sameAs(((Closeable2) other).toCodecValue());
    }

    @Override
    public int hashCode() {
        return toCodecValue().hashCode();
    }
}
