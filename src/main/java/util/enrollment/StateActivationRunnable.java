/*
 * A Runnable that reads the state holder, logs two decoded strings through Logger2.report and two
 * through NativeLogger.debug, then passes the holder to onActivationRequired on the listener
 * CardController returns for the outer controller. decrypt runs StringDecoder.decode and a second
 * XOR pass under StringDecoder.lock, because that pass steps StringDecoder's shared static index
 * and step.
 */
package util.enrollment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import util.h.xy.codec.Logger2;
import util.log.NativeLogger;
import util.crypto4.StringDecoder;

final class StateActivationRunnable implements Runnable {
    final CardControllerListener outer;
    final CardStateHolder state;
    private static long seed = 6321910580287365155L;
    private static int sequence = 1, offset;

    StateActivationRunnable(CardControllerListener outer, CardStateHolder state) {
        this.outer = outer;
        this.state = state;
    }

    @Override
    public final void run() {
        // The counters only advance per run; no branch reads them.
        offset = (sequence + 27) % 128;

        String label = CardController.label;
        state.getState();
        // Color.blue(0) is 0, so the key is 1.
        String tag = decrypt("", 1 - Color.blue(0)).intern();
        String message = decrypt("", 1 - View.combineMeasuredStates(0, 0)).intern();

        Logger2.report(tag, message);
        String name = decrypt("", 1 - TextUtils.getOffsetAfter("", 0)).intern();
        String detail = decrypt("", (ViewConfiguration.getEdgeSlop() >> 16) + 1).intern();

        NativeLogger.debug(name, detail);
        CardController.getListener(outer.controller).onActivationRequired(state);
        sequence = (offset + 95) % 128;
    }

    // decodes a protected string; the first four chars only carry the key
    private static String decrypt(String parm, int key) {
        char[] c = parm != null ? parm.toCharArray() : null;
        synchronized (StringDecoder.lock) {
            char[] out = StringDecoder.decode(seed, c, key);
            StringDecoder.index = 4;
            // Each char from index 4 on is XORed with one of the first four chars, chosen by i %
            // 4, and with (i - 4) * seed cut to 16 bits. At index 4 the step is 0, so only out[0]
            // applies.
            while (StringDecoder.index < out.length) {
                StringDecoder.step = StringDecoder.index - 4;
                out[StringDecoder.index] = (char) (out[StringDecoder.index] ^ out[StringDecoder.index % 4]
                        ^ StringDecoder.step * seed);
                StringDecoder.index++;
            }
            // The first four chars only carry the key, so the result has length out.length - 4.
            return new String(out, 4, out.length - 4);
        }
    }

}
