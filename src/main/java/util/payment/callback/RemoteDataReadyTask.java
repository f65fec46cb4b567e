/*
 * Tells the remote-payment listener that transaction data is ready. run prepares keys, logs a
 * decoded tag and message, calls SessionManager.ProfileFetcher.fetch, and then hands the callbacks
 * and the stored TransactionContext to onDataReadyForPayment. The listener is called only after
 * the fetch returns, so a throw from any earlier step stops delivery.
 */
package util.payment.callback;

import util.payment.PaymentCallbacks;
import android.view.View;

import com.welrotec.mfs.mwsdk.payment.engine.RemotePaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;
import util.core.crypto.decode.XorDecodeState;
import util.log.NativeLogger;
import util.h.xy.keys.SessionManager;

final class RemoteDataReadyTask implements Runnable {

    private static long key = -7041857419536459738L;
    private static int flowState;
    private static int flowSeed = 1;

    final ListenerDispatcher dispatcher;

    /**
     * Passed to the listener unchanged; this task never reads or alters it.
     */
    final TransactionContext context;

    RemoteDataReadyTask(final ListenerDispatcher d, final TransactionContext c) {
        dispatcher = d;
        context = c;
    }

    @Override
    public final void run() {
        int next = flowSeed + 123;
        flowState = next % 128;
        int parity = next % 2;

        final RemotePaymentServiceListener listener =
                (RemotePaymentServiceListener) dispatcher.callbacks.getPaymentServiceListener();

        PaymentCallbacks.prepareKeys();

        NativeLogger.debug(decode("", 61007 - View.resolveSize(0, 0)).intern(),
                decode("", View.resolveSizeAndState(0, 0, 0) + 12689).intern());

        SessionManager.ProfileFetcher.fetch();

        listener.onDataReadyForPayment(dispatcher.callbacks, context);

        int nextAfter = flowSeed + 107;
        flowState = nextAfter % 128;
        int parityAfter = nextAfter % 2;
    }

    // Restores an encoded string constant by XOR with a position-scaled factor and the key.
    private static String decode(String encoded, int factor) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (XorDecodeState.lock) {
            // The factor lives in shared XorDecodeState, so it must be set inside the lock before
            // the loop reads it.
            XorDecodeState.factor = factor;
            char[] out = new char[chars.length];
            XorDecodeState.index = 0;
            while (XorDecodeState.index < chars.length) {
                // For factor 12689, character 2 is XORed with 25378 and the key, while character 0
                // sees only the key. The char cast keeps the low 16 bits.
                out[XorDecodeState.index] = (char) (chars[XorDecodeState.index] ^ XorDecodeState.index * XorDecodeState.factor
                        ^ key);
                XorDecodeState.index++;
            }
            result = new String(out);
        }
        return result;
    }
}
