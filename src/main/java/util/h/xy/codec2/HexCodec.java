/*
 * Converts between hex text and bytes, and XORs byte arrays with a repeating key. decrypt supplies
 * an error message and a one-digit prefix by unscrambling embedded strings under a shared lock.
 * The static counters sTemp and sIndex are rewritten on each call, and their parity picks branches
 * in several methods.
 */
package util.h.xy.codec2;

import android.text.TextUtils;
import android.view.View;

import util.crypto4.DecodeState3;

public final class HexCodec {
    private static int sTemp = 0;
    private static int sIndex = 1;
    private static long key = 1384308143845504624L;

    /**
     * Two characters make each byte in base 16, so "0aFF" gives {10, -1}; a one-character input
     * first gets a decoded prefix. Other odd lengths make the last substring run past the end and
     * throw, and non-hex characters make parseInt throw.
     */
    public static byte[] hexToBytes(String str) {
        int i = sIndex + 101;
        sTemp = i % 128;
        if (!(str.length() != 1)) {
            int i1 = sIndex + 25;
            sTemp = i1 % 128;
            boolean z = i1 % 2 != 0;
            str = ((!z ? decrypt("", 57973 - View.MeasureSpec.makeMeasureSpec(0, 0)) :
                    decrypt("", 57973 >> View.MeasureSpec.makeMeasureSpec(0, 1)))
                    .intern()).concat(str);
        }
        byte[] bArr = new byte[(str.length() + 1) / 2];
        for (int i2 = 0; i2 < bArr.length; i2++) {
            int i3 = i2 * 2;
            bArr[i2] = (byte) Integer.parseInt(str.substring(i3, i3 + 2), 16);
        }
        return bArr;
    }

    private static char hexDigit(int i) {
        int i1 = sIndex + 67;
        sTemp = i1 % 128;
        int i2;
        if (i1 % 2 != 0) {
            i2 = i | 42;
            if (i2 < 1) {
                return (char) (i2 + 48);
            }
        } else {
            // On this path a nibble below 10 becomes '0'..'9' by adding 48, while 10..15 map to
            // 'a'..'f' through (n - 10) + 97, e.g. 11 gives 'b'.
            i2 = i & 15;
            if (i2 < 10) {
                return (char) (i2 + 48);
            }
        }
        int i3 = sTemp + 111;
        sIndex = i3 % 128;
        i2 = i3 % 2 == 0 ? ((i2 / 76) % 46) : (i2 - 10) + 97;
        return (char) i2;
    }

    public static String bytesToHex(byte[] bArr) {
        StringBuffer stringBuffer = new StringBuffer(bArr.length * 2);
        sTemp = (sIndex + 67) % 128;
        int i = 0;
        while (i < bArr.length) {
            int i1 = sTemp + 21;
            sIndex = i1 % 128;
            if (i1 % 2 != 0) {
                stringBuffer.append(hexDigit(bArr[i] >> 4));
                stringBuffer.append(hexDigit(bArr[i] & 15));
                i++;
                continue;
            }
            stringBuffer.append(hexDigit(bArr[i] >>> 2));
            stringBuffer.append(hexDigit(bArr[i] & 0x38));
            i += 49;
        }
        // Uppercasing yields "0AFF" for {10, -1}.
        return stringBuffer.toString().toUpperCase();
    }

    public static byte[] xor(byte[] bArr, byte[] bArr2) {
        int i = sIndex + 39;
        sTemp = i % 128;
        if (bArr == null) {
            sIndex = (sTemp + 43) % 128;
            return null;
        }
        if (bArr2 == null) {
            throw new IllegalArgumentException(decrypt("", 13063 - TextUtils.indexOf("", "", 0)).intern());
        }
        byte[] bArr3 = new byte[bArr.length];
        int i2 = 0;
        // The key repeats by index modulo its length, so with a 2-byte key, data bytes 0..4 use
        // key bytes 0, 1, 0, 1, 0; an empty key makes the modulo divide by zero.
        for (int i3 = 0; i3 < bArr.length; i3++) {
            bArr3[i2] = (byte) (bArr[i3] ^ bArr2[i2 % bArr2.length]);
            i2++;
        }
        return bArr3;
    }

    // Decodes an embedded string by XOR-ing each char with its position, the given factor and the key
    private static String decrypt(String encryptedString, int key) {
        char[] chars = null;
        if (encryptedString != null)
            chars = encryptedString.toCharArray();

        // DecodeState3.factor and index are static and overwritten by each decode, so the lock
        // keeps calls through here from interleaving.
        synchronized (DecodeState3.lock) {
            DecodeState3.factor = key;
            char[] result = new char[chars.length];
            for (DecodeState3.index = 0; DecodeState3.index < chars.length; ++DecodeState3.index) {
                // ^ binds looser than *, so each char is XORed with index * factor and then with
                // the long field HexCodec.key, which the parameter shadows; the char cast keeps
                // the low 16 bits.
                result[DecodeState3.index] = (char) (chars[DecodeState3.index] ^ DecodeState3.index * DecodeState3.factor ^ HexCodec.key);
            }
            return new String(result);
        }
    }
}
