/*
 * Runs as a task that reports a parse failure during replenishment preparation, in the same shape
 * as the JSON error task. After a decoded tag and message are logged, an SdkErrorInfo with
 * INTERNAL_ERROR and a decoded prefix plus the exception's message goes to the listener's
 * onPreparationFailed.
 */
package util.provisioning2;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.welrotec.mfs.mwsdk.provisioning.listener.ReplenishmentPrepListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ReplenishmentPrepStatus;

import java.text.ParseException;

import util.crypto2.SdkErrorInfo;
import util.crypto4.DecodeState3;
import util.log.NativeLogger;

final class ReplenishmentParseErrorTask implements Runnable
{
    final ProvisioningHandler outer;
    final ParseException exception;
    final ReplenishmentPrepListener listener;
    private static int sequenceA = 1;
    private static int sequenceB = 0;
    private static long keyConstant = -7541656969386142252L;
    ReplenishmentParseErrorTask(ProvisioningHandler outer, ParseException exception, ReplenishmentPrepListener listener)
    {
        this.outer = outer;
        this.exception = exception;
        this.listener = listener;
    }

    public void run()
    {
        SdkErrorInfo t = new SdkErrorInfo<>(ReplenishmentPrepStatus.INTERNAL_ERROR, decodeMessageText("", TextUtils.indexOf("", '0') + 64224).intern() + exception.getMessage());
        long uptimeMillis = SystemClock.uptimeMillis();
        NativeLogger.debug(decodeMessageText("", 17350 + (uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1))).intern(), decodeMessageText("", 49529 - View.MeasureSpec.getMode(0)).intern());
        listener.onPreparationFailed(t);
        // The sum modulo 128 keeps sequenceA in 0 to 127 after the listener call.
        int i = sequenceB + 123;
        sequenceA = i % 128;
        int parity = i % 2;
    }

    /**
     * Uses the same xor scheme as ReplenishmentJsonErrorTask, but with this class's own
     * keyConstant. Because the index and key live in DecodeState3, the lock must stay held for the
     * whole loop, or a concurrent decode could change them mid-string.
     */
    private static String decodeMessageText(String text, int key) {
        char[] chars;
        if (text != null) {
            chars = text.toCharArray();
        } else {
            chars = (char[])null;
        }

        synchronized (DecodeState3.lock) {
            DecodeState3.key = key;
            char[] output = new char[chars.length];

            for (DecodeState3.index = 0; DecodeState3.index < chars.length; ++DecodeState3.index){
                output[DecodeState3.index] = (char) ((char) chars[DecodeState3.index] ^ (char)(DecodeState3.index * DecodeState3.key) ^ (char) keyConstant);
            }

            String decoded = new String(output);
            return decoded;
        }
    }
}
