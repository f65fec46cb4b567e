/*
 * Runs as a task that writes one debug log entry and then hands the object returned by
 * ProvisioningHandler.access$4300(outer) to the listener's onSuccess. The log tag and message are
 * both decoded from in-class text. The run method first calls ProvisioningHandler.access$3900().
 * It also steps the two static sequence counters before and after its work. decodeBlockText holds
 * DecodeState2.lock while it uses the shared DecodeState2.index as its loop position.
 */
package util.provisioning2;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.provisioning.listener.AuthenticationStateListener;

import util.crypto4.DecodeState2;
import util.log.NativeLogger;

final class AuthStateAltSuccessTask implements Runnable
{
	final ProvisioningHandler outer;
	final AuthenticationStateListener listener;
    private static int sequenceB = 1;
    private static int sequenceA = 0;
    private static char keyA = '\u5f59';
    private static char keyC = '\u1717';
    private static char keyD = '\u9d68';
    private static char keyB = '\ub88b';
    AuthStateAltSuccessTask(final ProvisioningHandler outer, final AuthenticationStateListener listener)
    {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        // Each counter update is a sum taken modulo 128, so the counters stay in 0 to 127;
        // starting from sequenceA = 0, this sets sequenceB to 115.
        int i1 = sequenceA + 115;
        sequenceB = i1 % 128;
        int parity = i1 % 2;
        ProvisioningHandler.access$3900();
        NativeLogger.debug(decodeBlockText("", 4 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern(), decodeBlockText("", 10 - TextUtils.getOffsetBefore("", 0)).intern());
        listener.onSuccess(ProvisioningHandler.access$4300(outer));
        int i3 = sequenceB + 25;
        sequenceA = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Reads its input two characters at a time, so the input length must be even. Each pair goes
     * through 16 rounds that subtract mixed shift-and-xor terms keyed by keyA to keyD, while a
     * running sum drops by a fixed step each round. The int argument gives how many leading output
     * characters are returned.
     */
    private static String decodeBlockText(String str, int i)
    {
        char[] chars;
        if (str != null)
            chars = str.toCharArray();
        else
            chars = (char[]) null;
        // The lock is needed because the loop index lives in the static DecodeState2.index, which
        // other callers share; without it, a concurrent decode could move the index mid-string.
        synchronized (DecodeState2.lock) {
            char[] output = new char[chars.length];
            for (DecodeState2.index = 0; DecodeState2.index < chars.length; DecodeState2.index += 2) {
                char[] charContainer = new char[2];
                charContainer[0] = chars[DecodeState2.index];
                charContainer[1] = chars[DecodeState2.index + 1];
                char deltaSum = '\ue370';
                int index = 0;
                while (index < 16) {
                    charContainer[1] = (char) ((char) (charContainer[1] - (charContainer[0] + deltaSum ^ (charContainer[0] << 4) + keyC ^ (charContainer[0] >>> 5) + keyD & 65535)));
                    charContainer[0] = (char) ((char) (charContainer[0] - (charContainer[1] + deltaSum ^ (charContainer[1] << 4) + keyA ^ (charContainer[1] >>> 5) + keyB & 65535)));
                    deltaSum = (char) (deltaSum - '\u9e37' & 65535);
                    index += 1;
                }
                output[DecodeState2.index] = charContainer[0];
                output[DecodeState2.index + 1] = charContainer[1];
            }
            return new String(output, 0, i);
        }
    }
}
