/*
 * Reports the end of enrollment to the manager's callback. Before doing so, it calls
 * EnrollmentManager.prepareState and logs the stored message under a tag built at run time by
 * decodeString. Two static counters advance on each run. When the manager has no callback, the run
 * only advances those counters.
 */
package util.provisioning2;

import android.view.ViewConfiguration;

import util.log.NativeLogger;
import util.crypto4.DecodeState3;

final class CompleteRunnable implements Runnable {
    private static int stateIndex;
    private static int stateSeed = 1;
    private static long decodeKey = 6859526837561372745L;
    final EnrollmentManager manager;
    final String message;

    CompleteRunnable(EnrollmentManager manager, String message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public final void run() {
        // stateSeed starts at 1, so the first run computes 88, stores 88 in stateIndex and finds
        // the value even.
        int idx = stateSeed + 87;
        stateIndex = idx % 128;
        boolean seedOdd = (idx % 2) != 0;
        if (seedOdd) {
            EnrollmentManager.getCallback(this.manager);
            ((CompleteRunnable) null).superHashCode();
            throw null;
        }

        // Without a callback there is no one to notify, so the state preparation, the log and
        // onComplete are all skipped.
        if (EnrollmentManager.getCallback(this.manager) != null) {
            EnrollmentManager.prepareState();
            // The shift adds zero whenever the scroll bar size is below 256, so the salt is
            // normally the literal alone.
            NativeLogger.debug(
                    decodeString("", (ViewConfiguration.getScrollBarSize() >> 8) + 52163).intern(),
                    this.message);
            // The callback is fetched again rather than cached; this reads the manager's current
            // value after prepareState has run.
            EnrollmentManager.getCallback(this.manager).onComplete();
            int next = stateIndex + 9;
            stateSeed = next % 128;
            boolean nextEven = next % 2 == 0;
        }

        int i = stateSeed + 45;
        stateIndex = i % 128;
        boolean intsEqual = i % 2 == 0;
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(String word, int salt) {
        char[] chars = word != null ? word.toCharArray() : (char[]) null;
        String decoded;

        // key and index are shared static fields of DecodeState3, so the lock stops concurrent
        // decoders from overwriting each other's loop state.
        synchronized (DecodeState3.lock) {
            DecodeState3.key = salt;
            char[] result = new char[chars.length];
            DecodeState3.index = 0;
            while (DecodeState3.index < chars.length) {
                // Each char is XORed with its position times the salt and with decodeKey; the cast
                // keeps only the low 16 bits of the long result.
                result[DecodeState3.index] =
                        (char) (int) (chars[DecodeState3.index] ^ DecodeState3.index * DecodeState3.key ^ decodeKey);
                DecodeState3.index++;
            }
            decoded = new String(result);
        }

        return decoded;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
