/*
 * Reports invalid remote-payment output. run logs a decoded tag and message, then sends the remote
 * listener an error of kind REMOTE_PAYMENT_OUTPUT_INVALID with a decoded message. decode runs a
 * 16-round Feistel network over pairs of ints under CipherTables.lock. It uses that class's shared
 * left, right and index fields, its roundFunction, and its transformKeys, which is applied to a
 * private copy of keySchedule before and after each block.
 */
package util.payment.callback;

import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.engine.RemotePaymentServiceListener;
import util.crypto4.CipherTables;
import util.payment.ErrorFactory;
import util.log.NativeLogger;

final class RemoteOutputFailureTask implements Runnable {

    private static int flowState = 1;
    private static int flowSeed;
    /**
     * Cloned at the start of every decode, so transformKeys changes only the copy. decode reads
     * indexes 0 to 17 of that copy.
     */
    private static int[] keySchedule = {};

    final ListenerDispatcher dispatcher;

    RemoteOutputFailureTask(final ListenerDispatcher d) {
        dispatcher = d;
    }

    @Override
    public final void run() {
        int next = flowSeed + 17;
        flowState = next % 128;
        int parity = next % 2;

        final RemotePaymentServiceListener listener =
                (RemotePaymentServiceListener) dispatcher.callbacks.getPaymentServiceListener();

        NativeLogger.debug(decode(new int[] {}, 4 - KeyEvent.normalizeMetaState(0)).intern(),
                decode(new int[] {}, 12 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern());

        listener.onError(ErrorFactory.create(
                PaymentServiceErrorCode.REMOTE_PAYMENT_OUTPUT_INVALID,
                decode(new int[] {}, (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 32).intern()));

        int nextAfter = flowState + 73;
        flowSeed = nextAfter % 128;
        int parityAfter = nextAfter % 2;
    }

    // Restores an encoded string constant with a 16-round Feistel cipher over 32-bit halves.
    private static String decode(int[] encoded, int length) {
        String result;
        synchronized (CipherTables.lock) {
            char[] halves = new char[4];
            // Each int yields two characters, so the buffer is twice the array's length. The loop
            // takes ints in pairs, so the count must be even.
            char[] out = new char[encoded.length << 1];
            int[] keys = keySchedule.clone();
            CipherTables.index = 0;
            while (CipherTables.index < encoded.length) {
                halves[0] = (char) (encoded[CipherTables.index] >> 16);
                halves[1] = (char) encoded[CipherTables.index];
                halves[2] = (char) (encoded[CipherTables.index + 1] >> 16);
                halves[3] = (char) encoded[CipherTables.index + 1];
                // Splitting into 16-bit halves and rejoining them gives back the original ints, so
                // left and right are simply the two encoded words.
                CipherTables.left = (halves[0] << 16) + halves[1];
                CipherTables.right = (halves[2] << 16) + halves[3];
                CipherTables.transformKeys(keys);
                for (int round = 0; round < 16; round++) {
                    // Each round XORs the left word with keys[round], applies roundFunction, mixes
                    // the result into the right word and swaps the two. After 16 rounds, the swap
                    // below cancels the last one.
                    CipherTables.right = CipherTables.roundFunction(CipherTables.left ^= keys[round]) ^ CipherTables.right;
                    int swap = CipherTables.left;
                    CipherTables.left = CipherTables.right;
                    CipherTables.right = swap;
                }
                int swap = CipherTables.left;
                CipherTables.left = CipherTables.right;
                CipherTables.right = swap;
                // Trace: if the loop ends with left L and right R, the block's output is left R
                // XOR keys[17] and right L XOR keys[16].
                CipherTables.right = swap ^ keys[16];
                CipherTables.left ^= keys[17];
                int finalLeft = CipherTables.left;
                int finalRight = CipherTables.right;
                halves[0] = (char) (CipherTables.left >>> 16);
                halves[1] = (char) CipherTables.left;
                halves[2] = (char) (CipherTables.right >>> 16);
                halves[3] = (char) CipherTables.right;
                CipherTables.transformKeys(keys);
                // The index steps by 2 ints while the output moves 4 characters, so the pair at
                // index 2 fills out[4] to out[7].
                out[CipherTables.index << 1] = halves[0];
                out[(CipherTables.index << 1) + 1] = halves[1];
                out[(CipherTables.index << 1) + 2] = halves[2];
                out[(CipherTables.index << 1) + 3] = halves[3];
                CipherTables.index += 2;
            }
            result = new String(out, 0, length);
        }
        return result;
    }
}
