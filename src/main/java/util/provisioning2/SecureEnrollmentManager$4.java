/*
 * Runnable that calls SecureEnrollmentManager.access$4400 and, when the captured listener is
 * non-null, logs two decoded strings through NativeLogger.debug and passes the manager's
 * access$3900 value to onProgressUpdate. decode builds each output character from a keystream that
 * updates a four-slot state and key, under CipherState.lock because the loop index and last value
 * are shared statics.
 */
package util.provisioning2;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.provisioning.listener.WalletSecureEnrollmentListener;

import util.crypto4.CipherState;
import util.log.NativeLogger;

final class SecureEnrollmentManager$4 implements Runnable {
    // Control-flow counters
    private static int mirror;
    private static int counter = 1;
    // Keys mixed into every decoded character
    private static long longKey;
    /**
     * longKey and charKey are never assigned in this class, so they stay 0 and only intKey changes
     * the final XOR.
     */
    private static char charKey;
    private static int intKey = 1529177478;
    final /* synthetic */ SecureEnrollmentManager this$0;
    final /* synthetic */ WalletSecureEnrollmentListener val$listener;

    SecureEnrollmentManager$4(SecureEnrollmentManager manager, WalletSecureEnrollmentListener listener) {
        super();
        this.this$0 = manager;
        this.val$listener = listener;
    }

    @Override
    public final void run() {
        int step = counter + 125;
        mirror = step % 128;
        int parity = step % 2;
        SecureEnrollmentManager.access$4400();
        if ((val$listener != null ? 1 : 0) == 1) {
            int nextStep = mirror + 81;
            counter = nextStep % 128;
            int nextParity = nextStep % 2;
            // The first call's offset is -1 plus 1, i.e. 0; the second call's seed is 47375 minus
            // -1, i.e. 47376, and its offset is 0 while the touch slop is under 256.
            NativeLogger.debug(decode((char) (42215 - TextUtils.indexOf("", "", 0)), TextUtils.lastIndexOf("", '0', 0) + 1,
                    "\0\0\0\0", "", "").intern(),
                    decode((char) (47375 - TextUtils.lastIndexOf("", '0', 0)), ViewConfiguration.getWindowTouchSlop() >> 8,
                    "\0\0\0\0",
                    "",
                    "").intern());
            this.val$listener.onProgressUpdate(SecureEnrollmentManager.access$3900(this$0));
        }
    }

    // Decodes an obfuscated string with a keyed linear congruential stream.
    private static String decode(char seed, int offset, String key, String encoded, String state) {
        char[] stateChars = (char[]) (state != null ? state.toCharArray() : state);
        char[] encodedChars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        char[] keyChars = (char[]) (key != null ? key.toCharArray() : key);
        String result;
        synchronized (CipherState.lock) {
            // Seed and offset are applied to these copies: seed is XORed into state slot 0 and
            // offset added to key slot 2.
            char[] stateCopy = (char[]) stateChars.clone();
            char[] keyCopy = (char[]) keyChars.clone();
            stateCopy[0] = (char) (seed ^ stateCopy[0]);
            keyCopy[2] += (char) offset;
            int length = encodedChars.length;
            char[] output = new char[length];
            CipherState.index = 0;
            while (CipherState.index < length) {
                // Slots cycle mod 4; at index 0, keySlot is 2 and stateSlot is 3, so value is
                // (state[0] * 32718 + key[2]) % 65535, key[3] gets the matching quotient and
                // state[3] takes value.
                int keySlot = (CipherState.index + 2) % 4;
                int stateSlot = (CipherState.index + 3) % 4;
                CipherState.value = (char) ((stateCopy[CipherState.index % 4] * 32718 + keyCopy[keySlot]) % 65535);
                keyCopy[stateSlot] = (char) ((stateCopy[stateSlot] * 32718 + keyCopy[keySlot]) / 65535);
                stateCopy[stateSlot] = CipherState.value;
                int position = CipherState.index;
                char encodedChar = encodedChars[CipherState.index];
                // The new state value is XORed with the encoded character and the three keys, and
                // the char cast keeps the low 16 bits.
                output[position] = (char) (int) (stateCopy[stateSlot] ^ encodedChar ^ longKey ^ intKey ^ charKey);
                CipherState.index++;
            }
            result = new String(output);
        }
        return result;
    }
}
