/*
 * Reports invalid QR output. run reads the QR listener from the dispatcher's callbacks, logs a
 * decoded tag and message, and passes onError an error of kind QR_CODE_OUTPUT_INVALID with a
 * decoded message. All three strings come from decode, which builds a multiply-with-carry stream,
 * XORs it with three static keys and runs under CipherState.lock. That lock guards the shared
 * index and next fields, which serve as scratch space for one call at a time.
 */
package util.payment.callback;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.engine.QRCodePaymentServiceListener;
import util.crypto4.CipherState;
import util.payment.ErrorFactory;
import util.log.NativeLogger;

final class QrOutputErrorTask implements Runnable {

    /**
     * charKey, intKey and longKey are XORed into every decoded character, so changing any of them
     * changes every string this class decodes.
     */
    private static char charKey = '\u1146';
    private static int flowSeed;
    private static int intKey;
    private static long longKey;
    private static int flowState = 1;

    final ListenerDispatcher dispatcher;

    QrOutputErrorTask(final ListenerDispatcher d) {
        dispatcher = d;
    }

    @Override
    public final void run() {
        int next = flowSeed + 51;
        flowState = next % 128;
        int parity = next % 2;

        // A listener of another type fails here with ClassCastException, before any logging or
        // error delivery.
        final QRCodePaymentServiceListener listener =
                (QRCodePaymentServiceListener) dispatcher.callbacks.getPaymentServiceListener();

        NativeLogger.debug(decode((char) (61811 - KeyEvent.getDeadChar(0, 0)), Color.red(0), "\0\0\0\0",
                        "", "").intern(),
                decode((char) View.resolveSizeAndState(0, 0, 0), View.MeasureSpec.getMode(0), "\0\0\0\0",
                        "", "").intern());

        listener.onError(ErrorFactory.create(
                PaymentServiceErrorCode.QR_CODE_OUTPUT_INVALID,
                decode((char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()),
                        (android.os.Process.getThreadPriority(0) + 20 >> 6) - 18791696, "\0\0\0\0",
                        "", "").intern()));

        int nextAfter = flowState + 97;
        flowSeed = nextAfter % 128;
        if ((nextAfter % 2 != 0 ? 64 : 87) != 87) {
            ((QrOutputErrorTask) null).hashCode();
            throw null;
        }
    }

    // Restores an encoded string constant with a multiply-with-carry key stream.
    private static String decode(char seed, int offset, String carrySource, String encoded, String valueSource) {
        char[] valueChars = valueSource != null ? valueSource.toCharArray() : null;
        char[] data = encoded != null ? encoded.toCharArray() : null;
        char[] carryChars = carrySource != null ? carrySource.toCharArray() : null;
        String result;
        synchronized (CipherState.lock) {
            // Both sources are cloned so the shared inputs stay unchanged. Before the loop starts,
            // seed alters only values[0] and offset alters only carries[2].
            char[] values = valueChars.clone();
            char[] carries = carryChars.clone();
            values[0] = (char) (seed ^ values[0]);
            carries[2] += (char) offset;
            int length = data.length;
            char[] out = new char[length];
            CipherState.index = 0;
            while (CipherState.index < length) {
                int carryIndex = (CipherState.index + 2) % 4;
                int slot = (CipherState.index + 3) % 4;
                // The new value is (values[index mod 4] * 32718 + carry) mod 65535, while the new
                // carry uses values[slot]. At index 2, the value reads values[2] and carries[0],
                // the carry reads values[1], and both results land in slot 1.
                CipherState.next = (char) ((values[CipherState.index % 4] * 32718 + carries[carryIndex]) % 65535);
                carries[slot] = (char) ((values[slot] * 32718 + carries[carryIndex]) / 65535);
                values[slot] = CipherState.next;
                int position = CipherState.index;
                char encodedChar = data[CipherState.index];
                out[position] = (char) (values[slot] ^ encodedChar ^ longKey ^ intKey ^ charKey);
                CipherState.index++;
            }
            result = new String(out);
        }
        return result;
    }
}
