package util.h.xy.bu;

import java.util.Base64;

/**
 * Standard Base64 for the key material in provisioning messages.
 */
public final class Base64Codec {

    public static final Base64Codec CODEC = new Base64Codec();

    private Base64Codec() {
    }

    public byte[] decode(String text) {
        return Base64.getDecoder().decode(text);
    }

    public byte[] encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }
}
