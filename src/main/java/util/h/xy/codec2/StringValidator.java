/*
 * Checks whether strings are null or whitespace-only, one at a time or across a varargs list.
 * isInvalid handles null before calling isBlank, which would otherwise fail on toCharArray, and
 * anyInvalid calls isInvalid on each element. The shared counters sCounter and sTemp are updated
 * on each call, and their parity decides some outcomes.
 */
package util.h.xy.codec2;

public final class StringValidator {
    private static int sCounter = 1;
    private static int sTemp = 0;

    /** Returns true if the string is null or consists only of whitespace. */
    public static boolean isInvalid(String str) {
        int i = sTemp;
        // (a ^ b) + ((a & b) << 1) equals a + b, so i1 is sTemp + 23; an even sum takes the 'V'
        // branch and throws.
        int i1 = (i ^ 23) + ((i & 23) << 1);
        sCounter = i1 % 128;
        char c = i1 % 2 == 0 ? 'V' : 'J';
        if (c == 'V') {
            throw new NullPointerException();
        }
        if ((str != null ? '[' : '\b') == '[') {
            sTemp = ((sCounter + 48) - 1) % 128;
            if (!isBlank(str)) {
                int i2 = sCounter;
                sTemp = ((i2 & 41) + (i2 | 41)) % 128;
                return false;
            }
        }
        return true;
    }

    public static boolean isBlank(String str) {
        sTemp = (sCounter + 111) % 128;
        // Returns true only when every char passes Character.isWhitespace, so "" and " \t" give
        // true, while " a" stops at index 1 with false.
        char[] charArray = str.toCharArray();
        int length = charArray.length;
        boolean blank = false;
        int index = 0;
        while (true) {
            if (!(index < length)) {
                blank = true;
                break;
            }
            sTemp = (sCounter + 13) % 128;
            if (Character.isWhitespace(charArray[index])) {
                index++;
                sCounter = (((sTemp | 39) << 1) - (sTemp ^ 39)) % 128;
                continue;
            }
            int i = sTemp;
            sCounter = ((i ^ 95) + ((i & 95) << 1)) % 128;
            sCounter = ((i ^ 37) + ((i & 37) << 1)) % 128;
            break;
        }
        sTemp = ((sCounter + 58) - 1) % 128;
        return blank;
    }

    public static boolean anyInvalid(String... strArr) {
        int length;
        int i;
        boolean result;
        // ((a | b) << 1) - (a ^ b) also equals a + b, so i1 is sTemp + 75, and its parity sets
        // result before the loop.
        int i1 = ((sTemp | 75) << 1) - (sTemp ^ 75);
        sCounter = i1 % 128;
        char c = i1 % 2 == 0 ? 'K' : 30;
        if (c != 30) {
            length = strArr.length;
            i = 0;
            result = true;
        } else {
            length = strArr.length;
            i = 0;
            result = false;
        }
        // The loop stops at the first element that isInvalid accepts; if none does, or the array
        // is empty, result keeps the value chosen before the loop.
        while (true) {
            char c2 = 12;
            if ((i < length ? '1' : '\f') != '1') {
                break;
            }
            sTemp = (sCounter + 63) % 128;
            if ((isInvalid(strArr[i]) ? 'R' : 'V') == 'V') {
                i++;
                int i2 = sCounter;
                sTemp = (((i2 | 73) << 1) - (i2 ^ 73)) % 128;
                continue;
            }
            int i3 = sTemp + 63;
            sCounter = i3 % 128;
            if (i3 % 2 == 0) {
                c2 = 3;
            }
            result = c2 != 3;
            sTemp = (sCounter + 95) % 128;
            break;
        }
        return result;
    }
}
