/*
 * Wraps a BouncyCastle primitive and takes its constructed flag, length and bytes from its DER
 * encoding, which is produced again on every call.
 */
package util.codec3;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Encoding;

/**
 * A value whose encoding is handed on to BouncyCastle's primitive it holds.
 */
public class LibraryValue extends CodecValue {

    private final org.bouncycastle.asn1.ASN1Primitive value;

    public LibraryValue(org.bouncycastle.asn1.ASN1Primitive value) {
        this.value = value;
    }

    public final org.bouncycastle.asn1.ASN1Primitive toLibrary() {
        return value;
    }

    private byte[] der() throws IOException {
        return value.getEncoded(ASN1Encoding.DER);
    }

    @Override
    final boolean isComposite() {
        try {
            // Bit 0x20 of the first identifier byte marks a constructed encoding.
            return (der()[0] & 0x20) != 0;
        } catch (IOException e) {
            // isComposite can't throw IOException, so the failure is thrown again unchecked.
            throw new EncodingException(e.getMessage(), e);
        }
    }

    @Override
    final int encodedLength() throws IOException {
        return der().length;
    }

    @Override
    final void encode(DataWriter writer, boolean withTag) throws IOException {
        byte[] encoding = der();
        // When the tag is left out, the tag bytes are skipped and only the length and contents are
        // written.
        int start = withTag ? 0 : tagFieldLength(encoding);
        writer.writeBytes(encoding, start, encoding.length - start);
    }

    /**
     * Bytes taken by the tag at the start of an encoding.
     */
    static int tagFieldLength(byte[] encoding) {
        int pos = 1;
        // All five low bits set means a multi-byte tag: bytes with the high bit set are skipped,
        // then the last tag byte. So 0x9F 0x81 0x48 gives 3, while 0x04 gives 1.
        if ((encoding[0] & 0x1f) == 0x1f) {
            while ((encoding[pos] & 0x80) != 0) {
                pos++;
            }
            pos++;
        }
        return pos;
    }

    @Override
    final boolean matches(CodecValue other) {
        // Equality is BouncyCastle's equals on the wrapped primitive.
        return other instanceof LibraryValue && value.equals(((LibraryValue) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
