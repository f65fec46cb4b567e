/*
 * Runnable that logs two decoded strings and then passes a server message, with a null text, to
 * the owner's listener if one is registered.
 */
package util.provisioning;

import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage;

import util.log.NativeLogger;
import util.crypto4.StringDecoder;

final class IntentDispatcher$5 implements Runnable {
    final IntentDispatcher this$0;
    final ProvisioningServiceMessage message;
    private static long keyMask = 1299900517872886142L;
    private static int stepIndex = 1;
    private static int altStepIndex;

    IntentDispatcher$5(final IntentDispatcher intentDispatcher, final ProvisioningServiceMessage message) {
        this.this$0 = intentDispatcher;
        this.message = message;
    }

    @Override
    public final void run() {
        NativeLogger.debug(decodeString("",
                ViewConfiguration.getDoubleTapTimeout() >> 16).intern(),
                decodeString("",
                View.MeasureSpec.getSize(0)).intern());
        if (IntentDispatcher.access$3900(this.this$0) != null) {
            final int n = 41 + IntentDispatcher$5.stepIndex;
            IntentDispatcher$5.altStepIndex = n % 128;
            final int parity = n % 2;
            IntentDispatcher.access$3900(this.this$0).onServerMessage(null, this.message);
            final int n2 = 87 + IntentDispatcher$5.altStepIndex;
            IntentDispatcher$5.stepIndex = n2 % 128;
            final int parity2 = n2 % 2;
        }
    }

    /**
     * StringDecoder.prepare supplies a char array whose first four chars act as a rotating key.
     * Each later char at index i is XORed with the key char at i % 4 and with (i - 4) * keyMask,
     * and the casts keep only the low 16 bits. For i = 6 that is decoded[2] and 2 * keyMask. The
     * returned string leaves out the four key chars.
     */
    private static String decodeString(final String text, final int n) {
        char[] array = text != null ? text.toCharArray() : null;
        String result;
        // StringDecoder.index and offset are shared statics, so the whole loop runs under the
        // lock.
        synchronized (StringDecoder.lock) {
            final char[] decoded = StringDecoder.prepare(keyMask, array, n);
            StringDecoder.index = 4;
            while (StringDecoder.index < decoded.length) {
                StringDecoder.offset = StringDecoder.index - 4;
                decoded[StringDecoder.index] = (char) (int) (decoded[StringDecoder.index] ^ decoded[StringDecoder.index % 4]
                        ^ StringDecoder.offset * keyMask);
                StringDecoder.index++;
            }
            result = new String(decoded, 4, decoded.length - 4);
        }
        return result;
    }
}
