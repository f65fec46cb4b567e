package util.sdk.encoding;

import java.util.Base64;

/**
 * Bytes as Base64 text.
 */
public final class ByteStringConverter {

    /**
     * Null for null bytes.
     */
    public static String encode(byte[] data) {
        return data == null ? null : Base64.getEncoder().encodeToString(data);
    }
}
