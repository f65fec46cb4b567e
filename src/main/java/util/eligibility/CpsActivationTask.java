/*
 * Runs one activation hand-off on whatever thread executes it: run logs two pairs of strings
 * produced by a private table decoder, then passes the stored activation code and data to the
 * listener held by its ProvisionTask. The instance fields are set once in the constructor and only
 * read in run. The static counters and key fields are shared by every instance. decodeString
 * serializes on DecodeState5.lock because it keeps its index, characters and loop counter in that
 * class's static fields.
 */
package util.eligibility;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.h.xy.codec.Logger2;
import util.crypto4.DecodeState5;
import util.log.NativeLogger;

final class CpsActivationTask implements Runnable {

    final ProvisionTask provisionTask;
    final String activationCode;
    final byte[] activationData;
    /**
     * Both counters stay in 0..127 because run takes every update modulo 128; with stateCounter at
     * 1, run first stores (1 + 105) % 128 = 106.
     */
    private static int stateIndex;
    private static int stateCounter = 1;
    /**
     * In decodeString, keyOffset is added to the requested length, keyA to the first character and
     * keyB to every starting table index.
     */
    private static int keyOffset = 77;
    private static int keyA = 1767162405;
    private static int keyB = 1775944745;
    private static short[] shortTable;
    private static byte[] byteTable = {};

    CpsActivationTask(ProvisionTask provisionTask, String activationCode, byte[] activationData) {
        this.provisionTask = provisionTask;
        this.activationCode = activationCode;
        this.activationData = activationData;
    }

    @Override
    public final void run() {
        stateIndex = (stateCounter + 105) % 128;

        String tag = decodeString((short) TextUtils.indexOf("", ""), (byte) ((ViewConfiguration.getJumpTapTimeout() >> 16) - 51),
                -1767162296 - View.getDefaultSize(0, 0), -1775944746 - (byte) KeyEvent.getModifierMetaStateMask(),
                -78 - TextUtils.indexOf("", "")).intern();
        short salt = (short) KeyEvent.normalizeMetaState(0);
        byte mask = (byte) (-8 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
        int base = View.combineMeasuredStates(0, 0) - 1767162294;
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        Logger2.log(tag,
                decodeString(salt, mask, base, -1775944724 - (packedPositionForChild < 0L ? -1 : (packedPositionForChild == 0L ? 0 : 1)),
                        View.resolveSize(0, 0) - 78).intern());

        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        NativeLogger.debug(decodeString((short) ((elapsedCpuTime < 0L ? -1 : (elapsedCpuTime == 0L ? 0 : 1)) - 1),
                        (byte) (-53 - Gravity.getAbsoluteGravity(0, 0)),
                        -1767162329 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                        -1775944696 - Gravity.getAbsoluteGravity(0, 0), (ViewConfiguration.getWindowTouchSlop() >> 8) - 78)
                        .intern(),
                decodeString((short) (-1 - ExpandableListView.getPackedPositionChild(0L)),
                        (byte) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 115),
                        (ViewConfiguration.getKeyRepeatDelay() >> 16) - 1767162337,
                        -1775944692 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), -78 - KeyEvent.getDeadChar(0, 0))
                        .intern());

        // The listener is called directly after both log calls, so it runs on the thread executing
        // this task.
        provisionTask.listener.onCPSActivationCodeAcquired(activationCode, activationData);

        stateIndex = (stateCounter + 25) % 128;
    }

    /**
     * Decodes an obfuscated string from the byte or short table.
     */
    private static String decodeString(short p1, byte p2, int p3, int p4, int n) {
        synchronized (DecodeState5.lock) {
            int i;
            boolean bl;
            StringBuilder sb = new StringBuilder();
            // The length is n + keyOffset; an n of -78 gives -78 + 77 = -1, which flags that the
            // real length is stored in the table at keyB + p4.
            i = n + keyOffset;
            bl = i == -1;
            if (bl) {
                if (byteTable != null) {
                    i = (byte) (keyOffset + byteTable[keyB + p4]);
                } else {
                    i = (short) (keyOffset + shortTable[keyB + p4]);
                }
            }
            // A length of zero or less skips decoding, and an empty string is returned.
            if (i > 0) {
                // Reads start at this index and walk backwards, because each step post-decrements
                // it.
                DecodeState5.index = i + p4 + keyB - 2 + (bl ? 1 : 0);
                DecodeState5.current = (char) (p3 + keyA);
                sb.append(DecodeState5.current);
                DecodeState5.previous = DecodeState5.current;
                // Each further character is the table entry plus p1, xored with p2, then added to
                // the previous character, so a wrong entry shifts every later character; for
                // example a previous 'A' (65) and a step of 3 give 'D' (68).
                for (DecodeState5.counter = 1; DecodeState5.counter < i; DecodeState5.counter++) {
                    if (byteTable != null) {
                        char a = (char) ((byte) (byteTable[DecodeState5.index--] + p1) ^ p2);
                        DecodeState5.current = (char) (DecodeState5.previous + a);
                    } else {
                        char a = (char) ((short) (shortTable[DecodeState5.index--] + p1) ^ p2);
                        DecodeState5.current = (char) (DecodeState5.previous + a);
                    }
                    sb.append(DecodeState5.current);
                    DecodeState5.previous = DecodeState5.current;
                }
            }
            return sb.toString();
        }
    }
}
