/*
 * Reports a stored numeric error code to a payment listener when run. It builds a tag and a
 * message with decodeText, logs them through NativeLogger.debug, then hands
 * ErrorFactory.createForCode(errorCode) to listener.onError. decodeText keeps its loop index and
 * scratch char in static SharedState fields, so it holds SharedState.lock for the whole decode.
 * When listener is null, only PaymentCallbacks.access$3700 runs and nothing is reported.
 */
package util.payment;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

import util.crypto4.SharedState;
import util.log.NativeLogger;

final class ErrorCodeNotifier implements Runnable {

    private static int stateCounter;
    private static int stateIndex = 1;
    /**
     * Subtracted from every char after shift is added, so the net change per char is shift minus
     * offset; a shift of 134 gives +71.
     */
    private static int offset = 63;
    final PaymentServiceListener listener;
    final int errorCode;

    ErrorCodeNotifier(PaymentServiceListener listener, int errorCode) {
        this.listener = listener;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        // Starting from stateIndex 1, i is 78, which is even, so the branch below is skipped.
        int i = stateIndex + 77;
        stateCounter = i % 128;
        if ((i % 2 != 0 ? 1 : 0) != 0) {
            ((ErrorCodeNotifier) null).super$hashCode();
            throw null;
        }
        if (listener != null) {
            String tag = decodeText((android.os.Process.getThreadPriority(0) + 20 >> 6) + 4, 3 - TextUtils.indexOf("", "", 0),
                    false, "", 137 - TextUtils.indexOf("", "")).intern();
            float maxVolume = AudioTrack.getMaxVolume();
            // Signum of the maximum volume plus 10, so 11 when that volume is positive.
            int length = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 10;
            // lastIndexOf on an empty string returns -1, so the rotation is 1.
            int rotation = -TextUtils.lastIndexOf("", '0', 0);
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            NativeLogger.debug(tag,
                    decodeText(length, rotation, true, "",
                    (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 133).intern());
            listener.onError(ErrorFactory.createForCode(errorCode));
            int j = stateCounter + 59;
            stateIndex = j % 128;
            int p = j % 2;
            return;
        }
        PaymentCallbacks.access$3700();
    }

    // Decodes an obfuscated string constant: shifts each char, rotates, and optionally reverses.
    private static String decodeText(int length, int rotation, boolean reverse, String input, int shift) {
        char[] chars = input != null ? input.toCharArray() : null;
        String result;
        // The lock keeps concurrent decoders from overwriting each other's SharedState index and
        // scratch values.
        synchronized (SharedState.lock) {
            char[] out = new char[length];
            SharedState.valueB = 0;
            while (SharedState.valueB < length) {
                SharedState.valueA = chars[SharedState.valueB];
                // The char cast truncates the sum to 16 bits before offset is removed.
                out[SharedState.valueB] = (char) (SharedState.valueA + shift);
                out[SharedState.valueB] -= offset;
                SharedState.valueB++;
            }
            // Rotates left by rotation; with length 4 and rotation 1, "abcd" becomes "bcda".
            // rotation must not exceed length, or arraycopy throws.
            if (rotation > 0) {
                SharedState.valueC = rotation;
                char[] copy = new char[length];
                System.arraycopy(out, 0, copy, 0, length);
                System.arraycopy(copy, 0, out, length - SharedState.valueC, SharedState.valueC);
                System.arraycopy(copy, SharedState.valueC, out, 0, length - SharedState.valueC);
            }
            // Reversal runs after the rotation, so the two steps do not commute.
            if (reverse) {
                char[] reversed = new char[length];
                SharedState.valueB = 0;
                while (SharedState.valueB < length) {
                    reversed[SharedState.valueB] = out[length - SharedState.valueB - 1];
                    SharedState.valueB++;
                }
                out = reversed;
            }
            result = new String(out);
        }
        return result;
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
