package util.crypto6;

import android.util.Base64;

/**
 * Base64 text of byte arrays, with the {@link Base64} flags.
 */
public final class Base64Text {

    private Base64Text() {
    }

    public static String encode(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }

    public static byte[] valueOf(String text, int flags) {
        return Base64.decode(text, flags);
    }
}
