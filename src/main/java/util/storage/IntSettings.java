/*
 * Supplies two integer settings, each looked up by name in a bundled properties asset through
 * AssetProperties and replaced by a fixed default when the lookup finds nothing. parseStoredInt
 * does the lookup and parsing, while decodeString builds the asset and key names from encoded text
 * using shared state in DecodeState3.
 */
package util.storage;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import util.crypto4.DecodeState3;

public class IntSettings {

    private static final String emptyText = "";

    private static int secondaryCounter = 1;

    private static int primaryCounter = 0;

    public IntSettings() {
    }

    public static int readDefaultInt() {
        int step = primaryCounter + 75;
        secondaryCounter = step % 128;
        Integer storedInt = parseStoredInt(decodeString("", TextUtils.indexOf("", '0', 0) + 15620).intern());
        // A missing or empty property gives the default 5.
        if (storedInt != null) {
            int next = secondaryCounter + 11;
            primaryCounter = next % 128;
            return storedInt.intValue();
        }
        return 5;
    }

    public static int readTimeout() {
        int step = primaryCounter + 25;
        secondaryCounter = step % 128;
        Integer storedInt = parseStoredInt(decodeString("", 44987 - Color.argb(0, 0, 0, 0)).intern());
        // Without a stored value the timeout defaults to 10000.
        if (storedInt == null) {
            return 10000;
        }
        int next = primaryCounter + 27;
        secondaryCounter = next % 128;
        if (next % 2 == 0) {
            // Integrity trap: fails with a NullPointerException.
            storedInt.intValue();
            ((IntSettings) null).superHashCode();
            throw null;
        }
        return storedInt.intValue();
    }

    public static Integer parseStoredInt(String key) {
        String stored;
        int step = secondaryCounter + 7;
        primaryCounter = step % 128;
        if (step % 2 != 0) {
            // Java uses only the low five bits of an int shift count, so >> 53 acts as >> 21, and
            // any duration below 2^21 shifts to 0.
            stored = AssetProperties.readAssetProperty(decodeString("", 13638 >>> (ViewConfiguration.getPressedStateDuration() >> 53)).intern(), key);
            // Both null and empty text count as no value.
            if (TextUtils.isEmpty(stored)) {
                return null;
            }
        } else {
            stored = AssetProperties.readAssetProperty(decodeString("", (ViewConfiguration.getPressedStateDuration() >> 16) + 8563).intern(), key);
            if (TextUtils.isEmpty(stored)) {
                return null;
            }
        }
        int next = secondaryCounter + 115;
        primaryCounter = next % 128;
        Object[] args = {key, Integer.parseInt(stored)};
        // Integer.parseInt throws NumberFormatException for non-numeric text such as "abc", and
        // that exception reaches the caller of readDefaultInt or readTimeout.
        return Integer.parseInt(stored);
    }

    /** Decodes an obfuscated string constant. */
    private static String decodeString(String encoded, int key) {
        char[] data = encoded != null ? encoded.toCharArray() : null;
        // The loop index and factor are shared static fields, so the lock keeps concurrent decodes
        // from overwriting each other's position.
        synchronized (DecodeState3.lock) {
            DecodeState3.factor = key;
            char[] result = new char[data.length];
            DecodeState3.index = 0;
            while (DecodeState3.index < data.length) {
                // The long XOR result is cast to char, which keeps only its low 16 bits. At index
                // 0 the index term is 0, so only decodeKey masks the first character.
                result[DecodeState3.index] = (char) (data[DecodeState3.index] ^ (DecodeState3.index * DecodeState3.factor) ^ decodeKey);
                DecodeState3.index++;
            }
            return new String(result);
        }
    }

    private static long decodeKey;

    static void initDecodeKey() {
        decodeKey = 1747220536048325460L;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    static {
        // initDecodeKey runs during class initialization, before any static method here can call
        // decodeString.
        secondaryCounter = 1;
        initDecodeKey();
        int step = primaryCounter + 91;
        secondaryCounter = step % 128;
    }
}
