/*
 * Reports a QR payment failure that is given only as a numeric error code. run reads the QR
 * listener from the dispatcher's callbacks, logs a decoded tag and message, and passes onError the
 * error that ErrorFactory builds from the stored code. decode shares TeaDecodeState under its
 * lock, so that class's index field is meaningful only inside one synchronized call.
 */
package util.payment.callback;

import android.view.KeyEvent;

import com.welrotec.mfs.mwsdk.payment.engine.QRCodePaymentServiceListener;
import util.core.crypto.decode.TeaDecodeState;
import util.payment.ErrorFactory;
import util.log.NativeLogger;

final class QrErrorCodeTask implements Runnable {

    private static int flowState = 1;
    /**
     * The four keys are read in every round of decode: k2 and k3 mix into the second character of
     * a pair, and k0 and k1 into the first.
     */
    private static char k3 = '\ubbd9';
    private static int flowSeed;
    private static char k0 = '\u8c00';
    private static char k1 = '\uca2b';
    private static char k2 = '\ub213';

    final ListenerDispatcher dispatcher;

    /**
     * Kept unchanged from construction and turned into an error object only when run executes.
     */
    final int code;

    QrErrorCodeTask(final ListenerDispatcher d, final int ec) {
        dispatcher = d;
        code = ec;
    }

    @Override
    public final void run() {
        int next = flowSeed + 31;
        flowState = next % 128;
        int parity = next % 2;

        final QRCodePaymentServiceListener listener =
                (QRCodePaymentServiceListener) dispatcher.callbacks.getPaymentServiceListener();

        NativeLogger.debug(decode("", (byte) KeyEvent.getModifierMetaStateMask() + 5).intern(),
                decode("", 12 - KeyEvent.getDeadChar(0, 0)).intern());

        listener.onError(ErrorFactory.createFromCode(code));

        int nextAfter = flowSeed + 57;
        flowState = nextAfter % 128;
        int parityAfter = nextAfter % 2;
    }

    // Restores an encoded string constant with 16 TEA-style rounds per character pair.
    private static String decode(String encoded, int length) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (TeaDecodeState.lock) {
            // Characters are read two at a time, so the input length must be even. The output is
            // cut to the requested length at the end.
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
                    // Addition binds tighter than XOR, so this is (first+sum) XOR ((first<<4)+k2)
                    // XOR ((first>>>5)+k3). That value is subtracted from the second character
                    // with 16-bit wraparound.
                    char decodedSecond = (char) (second - (first + sum ^ (first << 4) + k2 ^ (first >>> 5) + k3));
                    block[1] = decodedSecond;
                    int mixed = decodedSecond + sum ^ (decodedSecond << 4) + k0;
                    block[0] = (char) (first - ((decodedSecond >>> 5) + k1 ^ mixed));
                    // Starting at 58224 and falling by 40503 per round, sum is 17721 in the second
                    // round and goes negative later. Each mixed result is cast back to 16 bits.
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
