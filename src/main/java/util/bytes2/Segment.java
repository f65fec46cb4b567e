/*
 * Holds a segment's header, body and payload, each cloned when set, with null replaced by an empty
 * array. wrapWithPrefix puts the header byte and body type in front of the payload and hands the
 * result to LengthPrefixCodec.encryptWithKey with a one-byte flag.
 */
package util.bytes2;

import util.bytes.ByteUtils;
import util.stringdecode.LengthPrefixCodec;

public class Segment {
    private byte[] payload;
    private byte[] body;
    private static final String CLASS_NAME = "util.h.xy.k.g";
    private byte[] header;

    /**
     * Needs a non-empty header; a header set from null is empty and has no byte 0.
     */
    public byte getHeaderByte() {
        return header[0x0];
    }

    public void setHeader(byte[] header) {
        if (header != null) {
            byte[] temp = header.clone();
            this.header = temp;
        } else {
            header = new byte[0x0];
            this.header = header;
        }
    }

    public byte getBodyType() {
        // The body type is held in the upper five bits of the first body byte
        int firstByte = body[0x0] & 0xff;
        // firstByte is captured before this call, so the result comes from the byte as it was
        // before body is processed.
        ByteUtils.process(body);
        // Since firstByte was masked to the range 0 to 255, the shift fills with zeros; for
        // example, 0xA8 (168) >> 3 gives 21.
        byte bodyTypeByte = (byte) (firstByte >> 0x3);
        return bodyTypeByte;
    }

    public void setBody(byte[] body) {
        if (body != null) {
            byte[] tempBody = body.clone();
            this.body = tempBody;
        } else {
            this.body = new byte[0x0];
        }
    }

    public byte[] getPayload() {
        byte[] p = payload == null ? new byte[0x0] : payload.clone();
        return p;
    }

    public void setPayload(byte[] payload) {
        if (payload == null) {
            this.payload = new byte[0x0];
        } else {
            byte[] tempPayload = payload.clone();
            this.payload = tempPayload;
        }
    }

    public byte[] wrapWithPrefix(byte flag) {
        // A null or empty payload skips the codec and returns this empty array.
        byte[] prefixedPayload = new byte[0x0];
        if (payload != null) {
            if (payload.length > 0x0) {
                // Header byte and body type precede the payload
                byte[] decrypted = new byte[payload.length + 0x1 + 0x1];
                decrypted[0x0] = getHeaderByte();
                decrypted[0x1] = getBodyType();
                // The copy length is the full size minus the two prefix bytes; for example, a
                // 4-byte payload fills positions 2 to 5 of a 6-byte array.
                System.arraycopy(payload, 0x0, decrypted, 0x2, decrypted.length - 0x1 - 0x1);
                byte[] encrypted = LengthPrefixCodec.encryptWithKey(new byte[] { flag }, decrypted);
                ByteUtils.process(encrypted);
                prefixedPayload = encrypted;
            }
        }
        return prefixedPayload;
    }
}
