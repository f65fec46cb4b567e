/*
 * Reports a remote-payment failure from a numeric error code. run reads the remote listener from
 * the dispatcher's callbacks, logs a decoded tag and message, and sends onError the error that
 * ErrorFactory builds from the code. decode maps encoded symbols through the static table in
 * reverse order while holding LookupDecodeState.lock. Any exception inside decode is rethrown
 * unchanged through sneakyThrow.
 */
package util.payment.callback;

import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.payment.engine.RemotePaymentServiceListener;
import util.core.crypto.decode.LookupDecodeState;
import util.payment.ErrorFactory;
import util.log.NativeLogger;

final class RemoteErrorCodeTask implements Runnable {

    private static int flowSeed = 1;
    /**
     * Subtracted from every table entry that decode reads.
     */
    private static int base = 97;
    private static int flowState;
    private static char[] table = {};
    /**
     * decode checks useBytes first and then useChars. With both true as initialized, the byte path
     * runs and returns, and the other two paths are not reached.
     */
    private static boolean useBytes = true;
    private static boolean useChars = true;

    final ListenerDispatcher dispatcher;

    final int code;

    RemoteErrorCodeTask(final ListenerDispatcher d, final int ec) {
        dispatcher = d;
        code = ec;
    }

    @Override
    public final void run() {
        int next = flowSeed + 89;
        flowState = next % 128;
        int parity = next % 2;

        final RemotePaymentServiceListener listener =
                (RemotePaymentServiceListener) dispatcher.callbacks.getPaymentServiceListener();

        // normalizeMetaState(0) returns 0, so the shift here is 127.
        NativeLogger.debug(decode(null, 127 - KeyEvent.normalizeMetaState(0), null, "").intern(),
                decode(null, 127 - (ViewConfiguration.getTouchSlop() >> 8), null,
                        "").intern());

        listener.onError(ErrorFactory.createFromCode(code));

        int nextAfter = flowSeed + 111;
        flowState = nextAfter % 128;
        int parityAfter = nextAfter % 2;
    }

    // Restores an encoded string constant by reverse-order table lookup.
    private static String decode(String encoded, int shift, int[] codes, String encodedBytes) {
        try {
            // Both inputs are turned into arrays before the lock is taken; only the path that
            // decode selects needs its own input to be non-null.
            byte[] bytes = encodedBytes != null ? encodedBytes.getBytes("") : null;
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            String result;
            synchronized (LookupDecodeState.lock) {
                char[] symbols = table;
                int offset = base;
                if (useBytes) {
                    char[] out = new char[LookupDecodeState.length = bytes.length];
                    LookupDecodeState.index = 0;
                    while (LookupDecodeState.index < LookupDecodeState.length) {
                        // Output runs in reverse: for three bytes, out[0] comes from bytes[2] and
                        // out[2] from bytes[0]. Adding a shift of 127 maps signed bytes -127 to
                        // 127 onto table indexes 0 to 254.
                        out[LookupDecodeState.index] = (char) (symbols[bytes[LookupDecodeState.length - 1 - LookupDecodeState.index] + shift] - offset);
                        LookupDecodeState.index++;
                    }
                    return new String(out);
                }
                if (useChars) {
                    char[] out = new char[LookupDecodeState.length = chars.length];
                    LookupDecodeState.index = 0;
                    while (LookupDecodeState.index < LookupDecodeState.length) {
                        // Unlike the byte path, the char path and the int path subtract the shift
                        // from each symbol code.
                        out[LookupDecodeState.index] = (char) (symbols[chars[LookupDecodeState.length - 1 - LookupDecodeState.index] - shift] - offset);
                        LookupDecodeState.index++;
                    }
                    return new String(out);
                }
                char[] out = new char[LookupDecodeState.length = codes.length];
                LookupDecodeState.index = 0;
                while (LookupDecodeState.index < LookupDecodeState.length) {
                    out[LookupDecodeState.index] = (char) (symbols[codes[LookupDecodeState.length - 1 - LookupDecodeState.index] - shift] - offset);
                    LookupDecodeState.index++;
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves with its own
        // type. The RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}
