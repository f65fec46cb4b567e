/*
 * Delivers the ready-to-tap event to the contactless listener. run prepares keys through
 * PaymentCallbacks, looks up the listener from the dispatcher's callbacks, and writes a debug log
 * entry whose tag and message both come from decode. It then passes those same callbacks to
 * onReadyToTap. decode holds CipherState.lock and uses that class's shared index and next fields
 * as scratch, so decodes in any class using this lock run one at a time.
 */
package util.payment.callback;

import util.payment.PaymentCallbacks;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;
import util.crypto4.CipherState;
import util.log.NativeLogger;

final class ContactlessReadyTask implements Runnable {

    private static int flowState = 1;
    private static int flowSeed;
    private static char charKey;
    private static int intKey = 2080657241;
    private static long longKey;

    /**
     * Held only to reach its callbacks object, which supplies the listener and is passed back to
     * it.
     */
    final ListenerDispatcher dispatcher;

    ContactlessReadyTask(final ListenerDispatcher d) {
        dispatcher = d;
    }

    @Override
    public final void run() {
        int next = flowSeed + 79;
        flowState = next % 128;
        int parity = next % 2;

        PaymentCallbacks.prepareKeys();

        // The listener is looked up on every run rather than at construction, and a listener that
        // is not a ContactlessPaymentServiceListener fails here with ClassCastException before
        // anything is logged or delivered.
        final ContactlessPaymentServiceListener listener =
                (ContactlessPaymentServiceListener)dispatcher.callbacks.getPaymentServiceListener();

        NativeLogger.debug(decode((char) ((ViewConfiguration.getScrollBarSize() >> 8) + 15557),
                        ViewConfiguration.getTapTimeout() >> 16, "\0\0\0\0", "",
                        "").intern(),
                decode((char) TextUtils.getOffsetAfter("", 0), -1433942846 - (ViewConfiguration.getScrollBarSize() >> 8),
                        "\0\0\0\0", "",
                        "").intern());

        // Called last, so the listener is reached only if key preparation and logging return
        // without throwing.
        listener.onReadyToTap(dispatcher.callbacks);

        int nextAfter = flowSeed + 71;
        flowState = nextAfter % 128;
        int parityAfter = nextAfter % 2;
    }

    // Restores an encoded string constant with a multiply-with-carry key stream.
    private static String decode(char seed, int offset, String carrySource, String encoded, String valueSource) {
        char[] valueChars = valueSource != null ? valueSource.toCharArray() : null;
        char[] data = encoded != null ? encoded.toCharArray() : null;
        char[] carryChars = carrySource != null ? carrySource.toCharArray() : null;
        String result;
        synchronized (CipherState.lock) {
            // Cloning leaves the source arrays untouched. Indexes 0 to 3 of both copies are read
            // and written, so each source needs at least four characters.
            char[] values = valueChars.clone();
            char[] carries = carryChars.clone();
            values[0] = (char) (seed ^ values[0]);
            carries[2] += (char) offset;
            int length = data.length;
            char[] out = new char[length];
            CipherState.index = 0;
            while (CipherState.index < length) {
                // Trace for index 0: the step reads values[0] and carries[2], then writes
                // carries[3] and values[3]. Index 1 reads values[1] and carries[3], then writes
                // carries[0] and values[0], so the four slots rotate.
                int carryIndex = (CipherState.index + 2) % 4;
                int slot = (CipherState.index + 3) % 4;
                CipherState.next = (char) ((values[CipherState.index % 4] * 32718 + carries[carryIndex]) % 65535);
                carries[slot] = (char) ((values[slot] * 32718 + carries[carryIndex]) / 65535);
                values[slot] = CipherState.next;
                int position = CipherState.index;
                char encodedChar = data[CipherState.index];
                // Each output character is the fresh state value XORed with the input character
                // and all three static keys; the cast keeps only the low 16 bits of the long
                // result.
                out[position] = (char) (values[slot] ^ encodedChar ^ longKey ^ intKey ^ charKey);
                CipherState.index++;
            }
            result = new String(out);
        }
        return result;
    }
}
