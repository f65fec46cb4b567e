/*
 * Turns raw big-endian modulus and exponent bytes into a PublicKey through KeyFactory, with the
 * algorithm name produced at runtime by the private decode helper. decode shifts each source
 * character by an offset, then can rotate and reverse the result, using the static fields of
 * Tokens as scratch state while holding Tokens.lock.
 */
package util.crypto6;

import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import util.crypto.codec.Tokens;

public final class RsaKeys {
    private static int charOffset = 183;

    public RsaKeys() {}


    public static PublicKey createPublicKey(byte[] modulus, byte[] exponent) {
        // Signum 1 reads the bytes as an unsigned magnitude, so a leading 0x80 gives 128 rather
        // than a negative modulus.
        BigInteger mod = new BigInteger(1, modulus);
        BigInteger exp = new BigInteger(1, exponent);
        RSAPublicKeySpec sk = new RSAPublicKeySpec(mod, exp);
        PublicKey kf;
        try {
            kf = KeyFactory.getInstance(decode(TextUtils.indexOf("", "") + 3,
                    259 - (ViewConfiguration.getEdgeSlop() >> 16), true, "",
                    2 - ImageFormat.getBitsPerPixel(0)).intern()).generatePublic(sk);
        } catch (Exception e) {
            // Any lookup or spec failure surfaces as IllegalArgumentException carrying the message
            // and the exception's own cause.
            throw new IllegalArgumentException(e.getMessage(), e.getCause());
        }

        return kf;
    }

    // Decodes an obfuscated string constant.
    private static String decode(int rotation, int offset, boolean reverse, String source, int length) {
        char[] chars = source != null ? source.toCharArray() : null;
        String result;
        synchronized (Tokens.lock) {
            char[] decoded = new char[length];
            Tokens.index = 0;
            while (Tokens.index < length) {
                Tokens.current = chars[Tokens.index];
                // Each output char is source plus offset minus charOffset; for 'A' (65) with
                // offset 259 that is 65 + 259 - 183 = 141.
                decoded[Tokens.index] = (char) (Tokens.current + offset);
                decoded[Tokens.index] -= charOffset;
                Tokens.index++;
            }
            if (rotation > 0) {
                Tokens.shift = rotation;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                // Left rotation moves the first shift chars to the end, so abcde with rotation 2
                // becomes cdeab; rotation must not exceed length.
                System.arraycopy(copy, 0, decoded, length - Tokens.shift, Tokens.shift);
                System.arraycopy(copy, Tokens.shift, decoded, 0, length - Tokens.shift);
            }
            if (reverse) {
                char[] reversed = new char[length];
                Tokens.index = 0;
                while (Tokens.index < length) {
                    reversed[Tokens.index] = decoded[length - Tokens.index - 1];
                    Tokens.index++;
                }
                decoded = reversed;
            }
            result = new String(decoded);
        }
        return result;
    }
}
