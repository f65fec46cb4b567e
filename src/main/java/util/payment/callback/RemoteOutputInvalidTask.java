/*
 * Reports invalid remote-payment output. run logs a decoded tag and message, then sends the remote
 * listener an error of kind REMOTE_PAYMENT_OUTPUT_INVALID whose message is also decoded. decode
 * runs the same 16-round pairwise scheme as QrErrorCodeTask, but with this class's keys k0 to k3.
 * It is serialized on the shared TeaDecodeState lock because that class's index field is common to
 * all its users.
 */
package util.payment.callback;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.engine.RemotePaymentServiceListener;
import util.core.crypto.decode.TeaDecodeState;
import util.payment.ErrorFactory;
import util.log.NativeLogger;

final class RemoteOutputInvalidTask implements Runnable {

    private static int flowState = 1;
    private static int flowSeed;
    /**
     * k3 and k2 mix into the second character of each pair and k0 and k1 into the first, so
     * changing any of them changes every string decoded here.
     */
    private static char k3 = '\u1430';
    private static char k0 = '\u2456';
    private static char k2 = '\u55d4';
    private static char k1 = '\ueb7e';

    final ListenerDispatcher dispatcher;

    RemoteOutputInvalidTask(final ListenerDispatcher d) {
        dispatcher = d;
    }

    @Override
    public final void run() {
        int next = flowSeed + 101;
        flowState = next % 128;
        int parity = next % 2;

        final RemotePaymentServiceListener listener =
                (RemotePaymentServiceListener) dispatcher.callbacks.getPaymentServiceListener();

        NativeLogger.debug(decode("", 4 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern(),
                decode("", 11 - MotionEvent.axisFromString("")).intern());

        listener.onError(ErrorFactory.create(
                PaymentServiceErrorCode.REMOTE_PAYMENT_OUTPUT_INVALID,
                decode("", 32 - (KeyEvent.getMaxKeyCode() >> 16)).intern()));

        int nextAfter = flowSeed + 35;
        flowState = nextAfter % 128;
        int parityAfter = nextAfter % 2;
    }

    // Restores an encoded string constant with 16 TEA-style rounds per character pair.
    private static String decode(String encoded, int length) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (TeaDecodeState.lock) {
            // Sized to the encoded text, then trimmed by new String(out, 0, length) once all pairs
            // are processed.
            char[] out = new char[chars.length];
            TeaDecodeState.index = 0;
            char[] block = new char[2];
            while (TeaDecodeState.index < chars.length) {
                block[0] = chars[TeaDecodeState.index];
                block[1] = chars[TeaDecodeState.index + 1];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char second = block[1];
                    char first = block[0];
                    char decodedSecond = (char) (second - (first + sum ^ (first << 4) + k2 ^ (first >>> 5) + k3));
                    block[1] = decodedSecond;
                    int mixed = decodedSecond + sum ^ (decodedSecond << 4) + k0;
                    // The first character is updated with the already-updated second one, so each
                    // round must compute block[1] before block[0].
                    block[0] = (char) (first - ((decodedSecond >>> 5) + k1 ^ mixed));
                    // sum drops by 40503 per round from 58224, so over 16 rounds it falls by
                    // 648048 in total.
                    sum -= 40503;
                }
                out[TeaDecodeState.index] = block[0];
                out[TeaDecodeState.index + 1] = block[1];
                TeaDecodeState.index += 2;
            }
            result = new String(out, 0, length);
        }
        return result;
    }
}
