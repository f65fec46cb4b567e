/*
 * A Runnable that reads the listener's state holder, sends two decoded strings to Logger2.report
 * and two more to NativeLogger.debug, and then passes the holder to onActivationRequired on the
 * listener CardController returns for the outer controller. The decrypt helper steps
 * DecodeState2's static index and holds DecodeState2.lock, so concurrent decodes run one at a
 * time.
 */
package util.enrollment;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import util.h.xy.codec.Logger2;
import util.log.NativeLogger;
import util.crypto4.DecodeState2;

final class ActivationRunnable implements Runnable {
    final CardControllerListener outer;
    final CardStateHolder state;


    ActivationRunnable(CardControllerListener outer, CardStateHolder state) {
        this.outer = outer;
        this.state = state;
    }

    private static int sequence = 1, offset;
    private static char k2 = '\u0b37';

    private static char k1 = '\uff45';

    private static char k0 = '\ud4e5';

    private static char k3 = '\ud4df';

    @Override
    public final void run() {
        // sequence and offset are static counters stepped on each run; nothing here reads them to
        // decide behaviour.
        sequence = (offset + 109) % 128;

        String label = CardController.label;
        state.getState();

        // getFadingEdgeLength returns a small positive constant, so shifting it right by 16 gives
        // 0 and the length is 22.
        String tag = decrypt("", (ViewConfiguration.getFadingEdgeLength() >> 16) + 22).intern();
        String message = decrypt("", 19 - android.os.Process.getGidForName("")).intern();

        Logger2.report(tag, message);
        // Color.green(0) is 0, so this keeps 4 chars.
        String name = decrypt("", 4 - Color.green(0)).intern();
        String detail = decrypt("", 12 - KeyEvent.keyCodeFromString("")).intern();
        NativeLogger.debug(name, detail);
        CardController.getListener(outer.controller).onActivationRequired(state);
        offset = (sequence + 121) % 128;

    }

    // decrypts char pairs with 16 TEA rounds and keeps the first length chars
    private static String decrypt(String parm, int length) {
        char[] c = parm != null ? parm.toCharArray() : null;
        synchronized (DecodeState2.lock) {
            char[] out = new char[c.length];
            DecodeState2.index = 0;
            char[] buffer = new char[2];
            // Input is consumed two chars at a time, so its length must be even or c[index + 1]
            // runs past the end.
            while (DecodeState2.index < c.length) {
                buffer[0] = c[DecodeState2.index];
                buffer[1] = c[DecodeState2.index + 1];
                char[] subResults = buffer;
                // 0xe370 is the low 16 bits of 16 * 0x9e37, the sum reached after 16 forward
                // rounds. Each round here subtracts DELTA to undo those rounds in reverse order.
                int sum = 0xe370;
                int round = 0;
                int DELTA = 0x9e37;
                while (round < 16) {

                    // + binds tighter than ^, so each term is ((v << 4) + k) ^ ((v >>> 5) + k') ^
                    // (v + sum). The char cast keeps the arithmetic in 16 bits.
                    buffer[1] -= (char)((buffer[0] << 4) + k2 ^ (buffer[0] >>> 5) + k3 ^ buffer[0] + sum);
                    buffer[0] -= (char)((buffer[1] << 4) + k0 ^ (buffer[1] >>> 5) + k1 ^ buffer[1] + sum);
                    round = round + 0x1;
                    sum = sum - DELTA;
                }
                // subResults is the same array as buffer, so these copy the decrypted pair.
                out[DecodeState2.index] = subResults[0];
                out[DecodeState2.index + 1] = subResults[1];
                DecodeState2.index = DecodeState2.index + 2;
            }
            // length must not exceed the input length, since only the first length chars of out
            // are kept.
            return new String(out, 0, length);
        }
    }
}
