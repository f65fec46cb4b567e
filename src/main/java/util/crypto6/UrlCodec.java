/*
 * Converts between string maps and URL query strings. buildQuery joins each map entry as a UTF-8
 * URL-encoded key=value pair. parseQuery takes a full URL, splits its query part and decodes each
 * pair into an insertion-ordered map. The separators parseQuery looks for are produced at run time
 * by decode, which combines its argument arrays with the static key, offset and mask.
 */
package util.crypto6;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import util.crypto.codec.Registry;

public final class UrlCodec {
    private static char mask = '\u3905';
    private static int offset = 0;

    // Recovers an obfuscated string constant.
    private static String decode(int offset, String seed, String username, String password, char mask) {
        // Works under Registry.lock because the loop index and the last generated value live in
        // static Registry fields that callers share. The seed and username copies are updated each
        // round. Each output char is the input char XORed with the fresh value, key, and the
        // static offset and mask.
        java.lang.String res;
        char[] chars = (char[]) (password != null ? password.toCharArray() : password);
        char[] chars1 = (char[]) (username != null ? username.toCharArray() : username);
        char[] chars2 = (char[]) (seed != null ? seed.toCharArray() : seed);
        synchronized (Registry.lock) {
            char[] chars3 = chars2.clone();
            char[] chars4 = chars1.clone();
            chars3[0] = (char) (chars3[0] ^ mask);
            chars4[2] = (char) (chars4[2] + offset);
            char[] chars5 = new char[chars.length];
            Registry.indexC = 0;
            while (Registry.indexC < chars.length) {
                int x1 = (Registry.indexC + 2) % 4;
                int x2 = (Registry.indexC + 3) % 4;
                Registry.lastChar = (char) ((chars4[x1] + (chars3[Registry.indexC % 4] * 32718)) % 65535);
                chars4[x2] = (char) ((chars4[x1] + (chars3[x2] * 32718)) / 65535);
                chars3[x2] = Registry.lastChar;
                chars5[Registry.indexC] = (char) (chars[Registry.indexC] ^ chars3[x2] ^ key ^ UrlCodec.offset ^ UrlCodec.mask);
                Registry.indexC++;
            }
            res = new java.lang.String(chars5);
        }
        return res;
    }

    private static int counter = 1;
    private static long key;
    private static int state = 0;

    public static String buildQuery(Map<String, String> map) throws UnsupportedEncodingException {
        int i2 = state + 67;
        counter = i2 % 128;
        int i3 = i2 % 2;
        // Map iteration order decides the output order. For example, a single entry a -> "1 2"
        // gives a=1+2, since URLEncoder writes a space as '+'.
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            int i6 = state + 53;
            counter = i6 % 128;
            int i7 = i6 % 2;
            // A separator goes in only after something has been appended, so the first pair has
            // none.
            if ((result.length() != 0 ? 'b' : (char) 2) == 'b') {
                int i4 = state + 81;
                counter = i4 % 128;
                if ((i4 % 2 == 0 ? '\f' : '&') != '&') {
                    result.append('\f');
                } else {
                    result.append('&');
                }
            }
            result.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8.name()));
            result.append('=');
            // String.valueOf turns a null value into the text null before encoding.
            result.append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8.name()));
        }
        return result.toString();
    }

    public static Map<String, String> parseQuery(String url) throws MalformedURLException, UnsupportedEncodingException {
        URL httpUrl = new URL(url);
        // A URL without a query part yields an empty map instead of an error.
        if (httpUrl.getQuery() == null) {
            return new LinkedHashMap<String, String>();
        }
        String query = httpUrl.getQuery();
        Map<String, String> mapOfParameters = new LinkedHashMap<String, String>();
        // String.split treats the separator as a regular expression and drops trailing empty
        // pieces.
        String[] arrParameters = query.split(decode(878953633 - View.combineMeasuredStates(0, 0), "", "", "", (char) (945 - (ViewConfiguration.getJumpTapTimeout() >> 16))).intern());
        int length = arrParameters.length;
        int i = 0;
        int i2 = state + 115;
        counter = i2 % 128;
        int i3 = i2 % 2;
        for (; (i < length ? (char) 0 : (char) 1) != 1; i++) {
            int i4 = counter + 13;
            state = i4 % 128;
            int i5 = i4 % 2;
            String str = arrParameters[i];
            int index = str.indexOf(decode(641104496 - TextUtils.getTrimmedLength(""), "", "", "", (char) (21214 - AndroidCharacter.getMirror('0'))).intern());
            // A piece without the delimiter becomes a key with an empty value. Otherwise the text
            // before the first delimiter is the key and everything after it is the value. A
            // repeated key keeps its first position in the LinkedHashMap but takes the later
            // value.
            mapOfParameters.put(URLDecoder.decode(index < 0 ? str : str.substring(0, index), StandardCharsets.UTF_8.name()), index < 0 ? "" : URLDecoder.decode(str.substring(index + 1), StandardCharsets.UTF_8.name()));
        }
        return mapOfParameters;
    }
}
