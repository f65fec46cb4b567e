/*
 * Runs on the executor after the enrollment response matched the first token check. It writes one
 * tag and message pair through Logger2 and a second through NativeLogger, then calls the
 * enrollment task's listener with onSuccess for its card ID. Strings come from decodeString, which
 * uses StringDecoder with xorKey; the static step counters change but do not affect output.
 */
package util.eligibility;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ExpandableListView;

import util.h.xy.codec.Logger2;
import util.log.NativeLogger;
import util.crypto4.StringDecoder;

final class SuccessCallbackTask implements Runnable {

    private static int stepIndex = 1;
    private static int lastStep = 0;
    /**
     * Passed to StringDecoder.decodeChars and also used as the per-position multiplier in
     * decodeString's loop.
     */
    private static long xorKey = -93751497636403610L;

    final CardEnrollmentTask owner;

    SuccessCallbackTask(CardEnrollmentTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        int step = stepIndex + 55;
        lastStep = step % 128;
        step %= 2;

        String tag = decodeString("", -1 - ExpandableListView.getPackedPositionChild(0L)).intern();
        String message = decodeString("", Gravity.getAbsoluteGravity(0, 0)).intern();
        Logger2.log(tag, message);

        tag = decodeString("", -1 - TextUtils.indexOf("", '0')).intern();
        message = decodeString("", TextUtils.getTrimmedLength("")).intern();
        NativeLogger.debug(tag, message);

        owner.listener.onSuccess(owner.cardId);

        step = lastStep + 27;
        stepIndex = step % 128;
        step %= 2;
    }

    // Decodes an obfuscated string literal.
    private static String decodeString(String input, int length) {
        char[] data = input != null ? input.toCharArray() : null;
        String result;

        synchronized (StringDecoder.lock) {
            char[] decoded = StringDecoder.decodeChars(xorKey, data, length);
            long mask = xorKey;
            // The first four decoded chars act as a key. From index 4 on, each char is XORed with
            // key char index % 4 and with (index - 4) * xorKey, truncated to a char. At index 5
            // that means key char 1 and a product of one times the key.
            StringDecoder.index = 4;
            while (StringDecoder.index < decoded.length) {
                StringDecoder.previous = StringDecoder.index - 4;
                decoded[StringDecoder.index] = (char) ((decoded[StringDecoder.index] ^ decoded[StringDecoder.index % 4]) ^ StringDecoder.previous * mask);
                StringDecoder.index++;
            }
            // The four key chars are dropped from the returned string.
            result = new String(decoded, 4, decoded.length - 4);
        }
        return result;
    }
}
