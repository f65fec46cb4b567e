/*
 * Static argument checks for byte arrays and strings. Both checkNotEmpty overloads throw
 * IllegalArgumentException with the caller's message when the input is null or has length zero.
 * Both isNullOrEmpty overloads report that same condition as a boolean instead. Each method also
 * rewrites the shared static counter and state fields, mostly by adding a constant to the other
 * field and reducing modulo 128.
 */
package util.crypto6;

import java.security.SecureRandom;

public final class Preconditions2 {
    private static int seed = new SecureRandom().nextInt();

    private static int counter = 1;

    private static int state = 0;

    static {
        // (a & k) + (a | k) equals a + k, so these steps add 0x79 to counter. With counter at 1
        // that is 1 + 121 = 122, so state starts at 122.
        int i = counter & 0x79;
        int i2 = counter ^ 0x79;
        int i3 = i + (i2 | i);
        state = i3 % 128;
        int i4 = i3 % 2;
    }

    public static void checkNotEmpty(byte[] bytes, String errText) {
        int i = state;
        int i2 = i & 0x4f;
        int i3 = i ^ 0x4f;
        // i2 + (i3 | i2) equals state + 0x4F, so counter becomes (state + 79) % 128. From the
        // initial 122 that is 201 % 128 = 73.
        int i4 = i2 + (i3 | i2);
        counter = i4 % 128;
        // Both parity branches reduce to bytes == null, so null always throws. A non-null array
        // then throws only when its length is zero, and the short-circuit keeps length from being
        // read on null.
        if (((i4 % 2 == 0 ? 'Y' : 'C') != 'Y' ? (bytes != null ? ',' : 'M') == 'M' : (bytes != null ? '?' : (char) 31) == 31)
                || bytes.length <= 0) {
            throw new IllegalArgumentException(errText);
        }
        int i5 = counter + 78;
        int i6 = i5 - 1;
        state = i6 % 128;
        if ((i6 % 2 != 0 ? '`' : '1') == '`') {
            ((Preconditions2) null).baseHashCode();
            throw null;
        }
    }

    public static void checkNotEmpty(String text, String errText) {
        int i = counter + 102;
        int i2 = i - 1;
        state = i2 % 128;
        int i3 = i2 % 2;
        // result is simply text != null, and the character comparison below selects the non-null
        // path.
        boolean result = text != null ? 'V' == 'V' : 'V' == ',';
        if ((result ? (char) 3 : 'W') == 3) {
            int i4 = state;
            int i5 = i4 & 0x17;
            int i6 = (i4 ^ 0x17) | i5;
            int i7 = i5 + i6;
            counter = i7 % 128;
            int i8 = text.length();
            // Only a non-null string of positive length returns here; null or empty text falls
            // through to the throw.
            if ((i8 > 0 ? ';' : (char) 30) == ';') {
                int i9 = state;
                int i10 = i9 & 9;
                int i11 = -(-(i9 | 9));
                int i12 = (i10 & i11) + (i11 | i10);
                counter = i12 % 128;
                int i13 = i12 % 2;
                return;
            }
        }
        throw new IllegalArgumentException(errText);
    }

    public static boolean isNullOrEmpty(String text) {
        int i = counter;
        int i2 = (i | 0x14) << 1;
        int i3 = i2 - (i ^ 0x14) - 0 - 1;
        state = i3 % 128;
        int i4 = i3 % 2;
        if ((text != null ? 'c' : '+') != '+') {
            int i6 = counter;
            int i7 = (i6 | 0x14) << 1;
            int i8 = i7 - (i6 ^ 0x14);
            int i9 = (i8 & (~0)) + (i8 | 0xffffffff);
            state = i9 % 128;
            int i10 = i9 % 2;
            if ((text.length() > 0 ? (char) 0 : 3) != 3) {
                int i11 = state;
                int i12 = i11 ^ 0x3d;
                int i13 = (((i11 & 0x3d) | i12) << 1) - i12;
                counter = i13 % 128;
                int i14 = i13 % 2;
                return false;
            }
        }
        int i15 = counter;
        int i16 = i15 | 0x67;
        int i17 = (i16 << 1) - ~-(~(i15 & 0x67) & i16) - 1;
        state = i17 % 128;
        int i18 = i17 % 2;
        return true;
    }

    public static boolean isNullOrEmpty(byte[] bytes) {
        int i = counter;
        int i2 = i & 0x5f;
        int i3 = (i | 0x5f) << 1;
        int i4 = (~i2) & (i | 0x5f);
        int i5 = i3 - i4;
        state = i5 % 128;
        int i20 = i5 % 2;
        // Both sides of the parity test are bytes != null, so parity does not change the outcome.
        // False comes back only for a non-null array with positive length.
        if (i5 % 2 != 0 ? bytes != null : bytes != null) {
            int i6 = counter;
            int i7 = i6 & 0x69;
            int i8 = i6 ^ 0x69;
            int i9 = -(-(i7 | i8));
            int i10 = ((i7 & i9) << 1) + (i7 ^ i9);
            state = i10 % 128;
            int i11 = i10 % 2;
            if ((bytes.length > 0 ? '\"' : (char) 16) != 16) {
                int i13 = counter;
                i13 += 81;
                int i14 = i13 - 1 - 1;
                state = i14 % 128;
                int i15 = i14 % 2;
                return false;
            }
        }
        int i16 = counter;
        int i17 = i16 & ~0x3d | ~i16 & 0x3d;
        int i18 = (i16 & 0x3d) << 1;
        int i19 = (i17 & i18) + (i17 | i18);
        state = i19 % 128;
        int i21 = i19 % 2;
        return true;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
