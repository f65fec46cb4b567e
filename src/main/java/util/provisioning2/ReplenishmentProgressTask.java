/*
 * Runs as a task that logs a decoded tag and message and then reports SUCCESS progress to the
 * listener, along with the value from ProvisioningHandler.access$3700(outer). decodeStatusText
 * maps each input value, read from last to first, through the static cipherTable and subtracts
 * keyOffset. It holds DecodeState4.lock because its length and index are static fields of
 * DecodeState4.
 */
package util.provisioning2;

import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.provisioning.listener.ReplenishmentPrepListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ReplenishmentPrepStatus;

import util.crypto4.DecodeState4;
import util.log.NativeLogger;

final class ReplenishmentProgressTask implements Runnable
{
    final ProvisioningHandler outer;
    final ReplenishmentPrepListener listener;

    ReplenishmentProgressTask(final ProvisioningHandler outer, final ReplenishmentPrepListener listener)
    {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
	public void run()
    {
        int i = sequenceB + 1;
        sequenceA = i % 128;
        int parity = i % 2;
        NativeLogger.debug(decodeStatusText(null, (ViewConfiguration.getTouchSlop() >> 8) + 127, null, "").intern(), decodeStatusText(null, 127 + (ViewConfiguration.getScrollDefaultDelay() >> 16), null, "").intern());
        listener.onPreparationProgressUpdate(ReplenishmentPrepStatus.SUCCESS, ProvisioningHandler.access$3700(outer));
        int i2 = sequenceA + 43;
        sequenceB = i2 % 128;
        int parity2 = i2 % 2;
    }

    private static int sequenceB = 1;
    private static boolean reverseChars = true;
    private static int keyOffset = 80;
    private static int sequenceA;
    private static boolean reverseBytes = true;
    private static char[] cipherTable = {};
    /**
     * Picks one of three inputs using the static flags: the bytes of plain when reverseBytes is
     * set, otherwise the characters of text when reverseChars is set, otherwise ipt. The chosen
     * input must be non-null. Byte values are offset by adding sub, while characters and ints are
     * offset by subtracting it. For a three-element input, the first output character comes from
     * the last element.
     */
    private static String decodeStatusText(String text, int sub, int[] ipt, String plain)
    {
        try {

            byte[] byteText;
            if (plain != null) {
                byteText = plain.getBytes("");
            } else {
                byteText = (byte[]) null;
            }
            char[] charText;
            if (text != null) {
                charText = text.toCharArray();
            } else {
                charText = (char[]) null;
            }

            synchronized (DecodeState4.lock) {
                char[] source = cipherTable;
                int offset = keyOffset;
                if (reverseBytes) {
                    DecodeState4.length = byteText.length;
                    char[] result = new char[DecodeState4.length];
                    for (DecodeState4.index = 0; DecodeState4.index < DecodeState4.length; ++DecodeState4.index)
                        result[DecodeState4.index] = (char) ((source[byteText[DecodeState4.length - 1 - DecodeState4.index] + sub] - offset));
                    return new String(result);
                }
                if (reverseChars) {
                    DecodeState4.length = charText.length;
                    char[] result = new char[DecodeState4.length];
                    for (DecodeState4.index = 0; DecodeState4.index < DecodeState4.length; ++DecodeState4.index)
                        result[DecodeState4.index] = (char) ((source[charText[DecodeState4.length - 1 - DecodeState4.index] - sub] - offset));
                    return new String(result);
                }
                DecodeState4.length = ipt.length;
                char[] result = new char[DecodeState4.length];
                for (DecodeState4.index = 0; DecodeState4.index < DecodeState4.length; ++DecodeState4.index)
                    result[DecodeState4.index] = (char) ((source[ipt[DecodeState4.length - 1 - DecodeState4.index] - sub] - offset));
                return new String(result);
            }
        } catch (Throwable ex) {
            // Any failure, including the checked exception getBytes can throw, leaves the method
            // unchecked through rethrowUnchecked.
            throw rethrowUnchecked(ex);
        }
    }

    /**
     * Because T is erased, the cast performs no check and the original throwable propagates
     * unchanged, whether checked or not. The RuntimeException return type only lets callers write
     * throw before the call; the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
