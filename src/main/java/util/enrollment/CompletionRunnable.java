/*
 * A Runnable that logs two decoded strings through Logger2.report and two through
 * NativeLogger.debug. It then hands CardController.getResult for the outer controller to
 * onComplete on that controller's listener. Each decrypt call works on copies of its key and carry
 * blocks under CipherState.lock, because the loop index and scratch value live in CipherState's
 * statics.
 */
package util.enrollment;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import util.h.xy.codec.Logger2;
import util.log.NativeLogger;
import util.crypto4.CipherState;

final class CompletionRunnable implements Runnable {
    final CardControllerListener outer;
    /**
     * seed and salt are never assigned here, so they stay 0 and only mask changes the final XOR.
     */
    private static long seed;
    private static int sequence = 1, offset;
    private static int salt;
    private static char mask = '\ufba5';

    CompletionRunnable(CardControllerListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        sequence = (offset + 39) % 128;

        String label = CardController.label;
        // Color.alpha(0) and View.combineMeasuredStates(0, 0) are both 0, so this call uses no key
        // mask and no increment.
        String tag = decrypt((char) Color.alpha(0), View.combineMeasuredStates(0, 0), "\0\0\0\0", "", "").intern();
        float complexToFloat = TypedValue.complexToFloat(0);
        String message = decrypt((char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), Color.green(0),
                "\0\0\0\0", "", "").intern();
        Logger2.report(tag, message);
        char keyMask = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 16497);
        long uptimeMillis = SystemClock.uptimeMillis();
        // uptimeMillis is positive on a running device, so the sign expression gives 1 and the
        // increment is 0.
        String name = decrypt(keyMask, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1, "\0\0\0\0",
                "", "").intern();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // currentThreadTimeMillis is never below -1, so the sign is 1 and the key mask is 0.
        String detail = decrypt(
                (char) (1 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)),
                214186282 - TextUtils.indexOf("", "", 0), "\0\0\0\0", "", "").intern();
        NativeLogger.debug(name, detail);
        CardController.getListener(outer.controller).onComplete(CardController.getResult(outer.controller));
        sequence = (offset + 47) % 128;

    }

    // stream-decodes a protected string from a key block and a carry block
    private static String decrypt(char keyMask, int increment, String counterText, String data, String keyText) {
        char[] keyChars = keyText != null ? keyText.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] counterChars = counterText != null ? counterText.toCharArray() : null;
        synchronized (CipherState.lock) {
            // Both blocks are cloned so the callers' arrays stay unchanged. Each block needs at
            // least four chars, since slots 0 to 3 are used.
            char[] keys = keyChars.clone();
            char[] carries = counterChars.clone();
            keys[0] = (char) (keyMask ^ keys[0]);
            carries[2] += (char) increment;

            int length = dataChars.length;
            char[] out = new char[length];
            CipherState.index = 0;
            while (CipherState.index < length) {
                // Char i reads key slot i % 4 and carry slot (i + 2) % 4, and it rewrites slot (i
                // + 3) % 4. For i = 0 that is key 0, carry 2 and slot 3.
                int carryIndex = (CipherState.index + 2) % 4;
                int slot = (CipherState.index + 3) % 4;
                // The remainder modulo 0xffff is held in temp1 while the old keys[slot] still
                // produces the new carry as a quotient. Only after that is it stored into
                // keys[slot].
                CipherState.temp1 = (char) ((keys[CipherState.index % 4] * 0x7fde + carries[carryIndex]) % 0xffff);
                carries[slot] = (char) ((keys[slot] * 0x7fde + carries[carryIndex]) / 0xffff);
                keys[slot] = CipherState.temp1;
                // The char cast keeps the low 16 bits of the combined XOR with the fresh key.
                out[CipherState.index] = (char) (keys[slot] ^ dataChars[CipherState.index] ^ seed ^ salt ^ mask);
                CipherState.index = CipherState.index + 1;
            }
            return new String(out);
        }
    }
}
