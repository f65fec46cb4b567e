/*
 * Decodes standard Base64 bytes with the JDK decoder, which throws IllegalArgumentException on
 * invalid input.
 */
package util.encoding;

import java.util.Base64;

/**
 * Standard Base64 over byte arrays.
 */
public final class Base64Codec {

    public static final Base64Codec INSTANCE = new Base64Codec();

    private Base64Codec() {
    }

    public byte[] decode(byte[] encoded) {
        return Base64.getDecoder().decode(encoded);
    }
}
