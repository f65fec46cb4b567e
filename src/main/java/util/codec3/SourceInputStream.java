/*
 * Presents the pieces of a constructed octet string as one continuous byte stream. On the first
 * read, octets() pulls every element from the SourceHolder, joins the octets of each piece in
 * memory and keeps the result. Later reads are served from that buffer.
 */
package util.codec3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The octets of the octet-string pieces of a constructed octet string, one after the other.
 */
class SourceInputStream extends InputStream {

    private final SourceHolder holder;
    private InputStream octets;

    SourceInputStream(SourceHolder holder) {
        this.holder = holder;
    }

    private InputStream octets() throws IOException {
        if (octets == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            SourceList pieces = holder.getContent();
            for (int i = 0; i < pieces.size(); i++) {
                CodecValue piece = pieces.get(i).toCodecValue();
                // A piece that is not a GroupSequence fails the whole read with an IOException
                // rather than being skipped.
                if (!(piece instanceof GroupSequence)) {
                    throw new IOException("unknown object encountered: " + piece.getClass());
                }
                out.write(((GroupSequence) piece).getOctets());
            }
            octets = new ByteArrayInputStream(out.toByteArray());
        }
        return octets;
    }

    @Override
    public int read() throws IOException {
        return octets().read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return octets().read(b, off, len);
    }
}
