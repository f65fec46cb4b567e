/*
 * Reports whether the device has a secure lock screen and what biometric support it has, as
 * DeviceKeyguardSupport and BiometricsSupport values. getDeviceKeyguardSupport goes through
 * getKeyguardSupport, which asks KeyguardManager.isKeyguardSecure and maps the answer to SUPPORTED
 * or SECURE_LOCK_NOT_PRESENTED. The biometric and fingerprint queries are handed to
 * ConfigException. The system-service name is built at run time by decrypt, so decryptKey must be
 * set by the static initializer before the first call. Every method steps the shared static
 * counters flagA and flagB modulo 128, and their parity picks between branches.
 */
package util.auth;

import android.app.KeyguardManager;
import android.content.Context;
import android.text.TextUtils;

import com.welrotec.mfs.mwsdk.cdcvm.BiometricsSupport;
import com.welrotec.mfs.mwsdk.cdcvm.DeviceKeyguardSupport;
import util.lib.text.decode.DecodeState;

public class KeyguardSupportChecker {

    /**
     * Together with flagB, this counter is shared by every call and kept in 0..127 by the % 128
     * after each update.
     */
    private static int flagA = 1;
    private static int flagB = 0;
    /**
     * Mixed by XOR into every decoded character; it stays 0 until initKey runs from the static
     * block.
     */
    private static long decryptKey;
    private static final String emptyText = "";


    public static DeviceKeyguardSupport getDeviceKeyguardSupport(Context context) {
        // The counter arithmetic here and after the call moves only flagA and flagB; the returned
        // value is the one from getKeyguardSupport.
        int i = flagB + 25;
        flagA = i % 128;
        if (i % 2 == 0) {
        }
        DeviceKeyguardSupport keyguardSupport = getKeyguardSupport(context);
        int i2 = flagA + 15;
        flagB = i2 % 128;
        int i3 = i2 % 2;
        return keyguardSupport;
    }

    public static BiometricsSupport getBiometricsSupport(Context context) {
        int i = flagB + 119;
        flagA = i % 128;
        if (i % 2 == 0) {
        }
        // The result comes straight from ConfigException; the counter steps around the call leave
        // it unchanged.
        BiometricsSupport biometricsSupport = ConfigException.getBiometricsSupport(context);
        int i2 = flagA + 87;
        flagB = i2 % 128;
        int i3 = i2 % 2;
        return biometricsSupport;
    }

    public static BiometricsSupport getFingerprintSupport(Context context) {
        int i = flagB + 1;
        flagA = i % 128;
        int i2 = i % 2;
        BiometricsSupport fingerprintSupport = ConfigException.getFingerprintSupport(context);
        int i3 = flagA + 5;
        flagB = i3 % 128;
        int i4 = i3 % 2;
        return fingerprintSupport;
    }

    private static DeviceKeyguardSupport getKeyguardSupport(Context context) {
        int i = flagA + 49;
        flagB = i % 128;
        int i2 = i % 2;
        // A secure lock gives 'V', which differs from '4', so the method returns SUPPORTED; an
        // insecure lock gives '4' and falls through.
        if ((!isKeyguardSecure(context) ? '4' : 'V') != '4') {
            DeviceKeyguardSupport deviceKeyguardSupport = DeviceKeyguardSupport.SUPPORTED;
            int i3 = flagA + 23;
            flagB = i3 % 128;
            int i4 = i3 % 2;
            return deviceKeyguardSupport;
        }
        int i5 = flagB + 91;
        flagA = i5 % 128;
        // Both branches return SECURE_LOCK_NOT_PRESENTED, so the parity of i5 only affects the
        // counters.
        if ((i5 % 2 == 0 ? 8 : '=') != 8) {
            return DeviceKeyguardSupport.SECURE_LOCK_NOT_PRESENTED;
        }
        return DeviceKeyguardSupport.SECURE_LOCK_NOT_PRESENTED;
    }

    private static boolean isKeyguardSecure(Context context) {
        int i = flagA + 7;
        flagB = i % 128;
        // The parity of i picks which multiplier decrypt receives, so the name passed to
        // getSystemService depends on the counter state at call time. The service is cast to
        // KeyguardManager, and intern() returns the canonical String instance.
        return ((KeyguardManager) context.getSystemService(decrypt(emptyText, (i % 2 != 0 ? '1' : 0) != '1' ? 31890 - TextUtils.indexOf(emptyText, '0') : TextUtils.indexOf(emptyText, '\0') + 1209).intern())).isKeyguardSecure();
    }

    /**
     * Each output char is input[p] XOR (p * multiplier) XOR decryptKey, cut to 16 bits by the char
     * cast. For position 2 and multiplier 5, the char is XORed with 10 and then with the key's low
     * bits. The loop holds DecodeState.lock because position and multiplier are shared static
     * fields, and two threads decoding at once would otherwise overwrite each other's index.
     */
    private static String decrypt(String str, int multiplier) {
        char[] charArray = (char[]) (str != null ? str.toCharArray() : str);
        synchronized (DecodeState.lock) {
            DecodeState.multiplier = multiplier;
            char[] cArr = new char[charArray.length];
            DecodeState.position = 0;
            while (DecodeState.position < charArray.length) {
                cArr[DecodeState.position] = (char) ((int) ((charArray[DecodeState.position] ^ ((long) (DecodeState.position * DecodeState.multiplier))) ^ decryptKey));
                DecodeState.position++;
            }
            str = new String(cArr);
        }
        return str;
    }

    static void initKey() {
        decryptKey = 4338020110026265630L;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    static {
        // initKey runs first so decryptKey is set before any decrypt call. With flagA at its
        // starting value 1, i is 96, which is even, so the branch inside is skipped when the class
        // loads.
        initKey();
        int i = flagA + 95;
        flagB = i % 128;
        if ((i % 2 != 0 ? 0 : 1) != 1) {
            ((KeyguardSupportChecker) null).superHashCode();
            throw null;
        }
    }
}
