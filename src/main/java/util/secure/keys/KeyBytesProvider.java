/*
 * Supplies key bytes read from KeyStore2.instance. getKey accepts only a non-null, non-empty key
 * and otherwise throws InternalComponentException, whose message text comes from decryptString.
 * getFallbackKey passes on whatever readFallbackKey returns, with no checks. decryptString
 * reverses a 16-round, TEA-shaped cipher on pairs of 16-bit chars, using four static char keys
 * that initKeys sets from the static initializer.
 */
package util.secure.keys;

import android.graphics.Color;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import util.core.asn1.common.MethodMarker;
import util.crypto4.DecodeState2;
import util.payment2.KeyStore2;

public class KeyBytesProvider implements KeyBytesSource {


    @MethodMarker
    @Override
    public byte[] getKey() throws InternalComponentException {
        int step = counter + 55;
        decryptIndex = step % 128;
        byte[] odkKey = KeyStore2.instance.readKey();
        // Both null and a zero-length array count as missing and lead to the exception below.
        if (null != odkKey
                && odkKey.length != 0) {
            int next = counter + 15;
            decryptIndex = next % 128;
            int parity = next % 2;
            return odkKey;
        }
        // Color.green(0) is 0, so the second argument is 22, the number of decoded chars kept.
        throw new InternalComponentException(decryptString("", 22 - Color.green(0))
                .intern());
    }

    @Override
    public byte[] getFallbackKey() throws InternalComponentException {
        int step = counter + 79;
        decryptIndex = step % 128;
        // Unlike getKey, this has no null or empty check; the caller receives readFallbackKey's
        // result as is.
        byte[] fallback = KeyStore2.instance.readFallbackKey();
        int next = counter + 25;
        decryptIndex = next % 128;
        int parity = next % 2;
        return fallback;
    }

    // Decodes the given chars two at a time over 16 rounds and keeps the first iCipherClass chars.
    private static String decryptString(String className, int iCipherClass) {
        char[] CipherParam;

        char[] cArray2 = className == null ? (char[]) (Object) className : className.toCharArray();
        char[] cArray = cArray2;

        synchronized (DecodeState2.lock) {
            char[] out = new char[cArray.length];
            DecodeState2.index = 0;
            char[] v = new char[2];
            // Chars are taken in pairs (0,1), (2,3) and so on, and index + 1 is read each time, so
            // the input length is expected to be even.
            while (DecodeState2.index < cArray.length) {
                v[0] = ((char) cArray[DecodeState2.index]);
                v[1] = ((char) cArray[DecodeState2.index + 1]);
                int sum = 58224;
                // Each round subtracts a mix of the other half, sum and two keys from one half,
                // first v[1] and then v[0]; the char casts keep every step within 16 bits.
                for (int i = 0; i < 16; i++) {
                    char yVal = v[1];
                    char xVal = v[0];
                    yVal = (char) (yVal - ((xVal + sum ^ (xVal << 4) + keyD ^ (xVal >>> 5) + loadKey)));
                    v[1] = yVal;
                    char xVal2 = v[0];
                    xVal2 = (char) (xVal2 - ((yVal + sum ^ (yVal << 4) + keyC ^ (yVal >>> 5) + keyB)));
                    v[0] = xVal2;
                    // After 16 rounds, sum has dropped by 16 * 40503 = 648048, from 58224 to
                    // -589824. It is an int, so only its low bits affect the char results.
                    sum -= 40503;
                }

                out[DecodeState2.index] = v[0];
                out[DecodeState2.index + 1] = v[1];
                DecodeState2.index += 2;
            }
            CipherParam = out;

            return new String(CipherParam, 0, iCipherClass);
        }
    }

    private static int counter = 1;
    private static char keyD;
    private static char keyC;
    private static char loadKey;
    private static char keyB;
    private static int decryptIndex;
    private static String fallbackKey;

    /**
     * These four keys must be set before decryptString runs, since all of its rounds use them; the
     * static block calls this first.
     */
    static void initKeys() {
        keyC = '\ud4ba';
        loadKey = '\ua067';
        keyB = '\u8433';
        keyD = '\u08d5';
    }

    static {
        initKeys();
        fallbackKey = "";
        int step = decryptIndex + 39;
        counter = step % 128;
        int v0_1 = step % 2;
    }
}
