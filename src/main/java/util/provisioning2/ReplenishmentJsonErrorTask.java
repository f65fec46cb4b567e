/*
 * Runs as a task that reports a JSON failure during replenishment preparation. It builds an
 * SdkErrorInfo with INTERNAL_ERROR and a decoded prefix followed by the exception's message. It
 * then logs a decoded tag and message and calls the listener's onPreparationFailed.
 * decodeDetailText stores its key and index in DecodeState3, the same shared state
 * ReplenishmentParseErrorTask uses, so both hold DecodeState3.lock while decoding.
 */
package util.provisioning2;

import android.view.View;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.provisioning.listener.ReplenishmentPrepListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ReplenishmentPrepStatus;

import org.json.JSONException;

import util.crypto2.SdkErrorInfo;
import util.crypto4.DecodeState3;
import util.log.NativeLogger;

final class ReplenishmentJsonErrorTask implements Runnable
{
    final ProvisioningHandler outer;
    final JSONException exception;
    final ReplenishmentPrepListener listener;
    private static long keyConstant = 4374840165756393445L;
    private static int sequenceA = 0;
    private static int sequenceB = 1;
    ReplenishmentJsonErrorTask(ProvisioningHandler outer, JSONException jsonexception, ReplenishmentPrepListener listener)
    {
        this.outer = outer;
        exception = jsonexception;
        this.listener = listener;
    }

    public void run()
    {
        SdkErrorInfo t = new SdkErrorInfo<>(ReplenishmentPrepStatus.INTERNAL_ERROR, decodeDetailText("", 6449 - View.resolveSizeAndState(0, 0, 0)).intern() + exception.getMessage());
        String tag = decodeDetailText("", 31469 - View.resolveSize(0, 0)).intern();
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        NativeLogger.debug(tag, decodeDetailText("", 37223 + (packedPosition < 0L ? -1 : (packedPosition == 0L ? 0 : 1))).intern());
        listener.onPreparationFailed(t);
        int i = sequenceB + 123;
        sequenceA = i % 128;
        int parity = i % 2;
    }

    /**
     * Xors each character with the low 16 bits of index times key and with the low 16 bits of
     * keyConstant, so the output has the input's length. At index 0 only keyConstant's bits apply;
     * at index 2 with key k, the extra mask is (char) (2 * k).
     */
    private static String decodeDetailText(String text, int key) {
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
