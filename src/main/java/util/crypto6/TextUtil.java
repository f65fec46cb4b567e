/*
 * String-builder helpers that edit text in place: replaceLimited swaps single characters for a
 * replacement while stepping over a protected substring, and insertSeparators strips regex matches
 * built from excluded characters, then inserts a separator every step characters. The pattern text
 * comes from the private decode helper, which slices characters out of the static table and
 * reshapes them while holding Guards.lock, since it uses static Guards fields as its loop counter.
 */
package util.crypto6;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.crypto.codec.Guards;

public final class TextUtil {
    // Replaces up to limit single characters with newStr, stepping over occurrences of strToReplace.
    public static void replaceLimited(StringBuilder str, int limit, String newStr, String strToReplace) {
        if (limit <= 0) {
            return;
        }
        if (newStr == null) {
            return;
        }
        if (strToReplace == null) {
            strToReplace = "";
        }
        int count = 0;
        int position = 0;
        // Trace with "aXXb", limit 2, newStr "#" and skip "XX": 'a' becomes "#" at 0, the match at
        // 1 jumps position to 3, then 'b' becomes "#", giving "#XX#".
        while (count < limit) {
            // A skip match is tested only when it would end before the last character of str.
            if (strToReplace.length() > 0 && strToReplace.length() + position < str.length()) {
                if (str.substring(position, strToReplace.length() + position).equals(strToReplace)) {
                    position += strToReplace.length();
                    continue;
                }
            }
            // Stops once the replacement would run past the current end, so a longer newStr can
            // leave trailing characters untouched.
            if (newStr.length() + position > str.length()) {
                return;
            }
            int next = position + 1;
            if (next > str.length()) {
                return;
            }
            str.replace(position, next, newStr);
            // Advancing past the inserted text keeps newStr itself from being matched or replaced
            // again.
            position += newStr.length();
            count++;
        }
    }


    public static void insertSeparators(StringBuilder str, String separator, String excludedCharsStr, int step) {
        if (separator == null) {
            return;
        }
        if (excludedCharsStr == null) {
            excludedCharsStr = "";
        }
        if (step <= 0) {
            return;
        }
        if (str.length() <= 0) {
            return;
        }
        decode(false, "",
                new int[]{}).intern();
        Pattern pattern = Pattern.compile(decode(false,
                "",
                new int[]{}).intern().contains(excludedCharsStr)
                ? excludedCharsStr.replaceAll(decode(true, "", new int[]{}).intern(),
                decode(false, "\0\0\0\0", new int[]{}).intern()) : excludedCharsStr);
        Matcher matcher = pattern.matcher(str);
        // After each deletion the matcher is rebuilt on the shortened builder and the search
        // resumes at the deletion point, stepping one further after an empty match so the loop
        // cannot stall.
        for (int start = 0; start < str.length() && matcher.find(start); start = matcher.start()
                + (matcher.end() > matcher.start() ? 0 : 1), matcher = pattern.matcher(str)) {
            str.delete(matcher.start(), matcher.end());
        }
        if (str.length() <= step) {
            return;
        }
        // Separators go in from the rightmost position backwards so earlier offsets stay valid;
        // "abcdefg" with step 3 gives count 2, inserting at 6 then 3 for "abc-def-g".
        int count = (int) Math.ceil((double) str.length() / step) - 1;
        for (; count > 0; count--) {
            str.insert(step * count, separator);
        }
    }

    // Decodes an obfuscated string constant.
    private static String decode(boolean reverse, String source, int[] params) {
        try {
            byte[] bits = source != null ? source.getBytes("") : null;
            String result;
            synchronized (Guards.lock) {
                int start = params[0];
                int length = params[1];
                int subtract = params[2];
                int rotation = params[3];
                char[] table = TextUtil.table;
                char[] chars = new char[length];
                System.arraycopy(table, start, chars, 0, length);
                if (bits != null) {
                    char[] decoded = new char[length];
                    Guards.index = 0;
                    char previous = '\0';
                    while (Guards.index < length) {
                        if (bits[Guards.index] == 1) {
                            // Each char is doubled, plus its source bit, minus the previous
                            // decoded char; chars 3 and 4 with bits 1 and 0 give 7, then 8 - 7 =
                            // 1.
                            decoded[Guards.index] = (char) ((chars[Guards.index] << 1) + 1 - previous);
                        } else {
                            decoded[Guards.index] = (char) ((chars[Guards.index] << 1) - previous);
                        }
                        previous = decoded[Guards.index];
                        Guards.index++;
                    }
                    chars = decoded;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    Guards.index = 0;
                    while (Guards.index < length) {
                        reversed[Guards.index] = chars[length - Guards.index - 1];
                        Guards.index++;
                    }
                    chars = reversed;
                }
                if (subtract > 0) {
                    Guards.index = 0;
                    while (Guards.index < length) {
                        chars[Guards.index] = (char) (chars[Guards.index] - params[2]);
                        Guards.index++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The unchecked cast lets checked exceptions from decode propagate without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static char[] table = {};
}
