/*
 * Runs as a task that reads the state, CVM and token ID of the object returned by
 * ProvisioningHandler.access$4300(outer) and discards those values. It then writes a debug log
 * entry and passes that same object to the listener's onSuccess. Both log strings come from
 * decodeRunText, whose arguments are built from platform query results added to fixed offsets.
 * decodeRunText keeps its working position, counter and last character in the shared DecodeState5
 * fields, so it holds DecodeState5.lock for the whole decode.
 */
package util.provisioning2;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.provisioning.listener.AuthenticationStateListener;

import util.crypto4.DecodeState5;
import util.log.NativeLogger;

final class AuthStateDetailsTask implements Runnable
{
	final ProvisioningHandler outer;
	final AuthenticationStateListener listener;
    AuthStateDetailsTask(final ProvisioningHandler outer, final AuthenticationStateListener listener)
    {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        // The sum modulo 128 keeps sequenceA in 0 to 127; starting from sequenceB = 0, it becomes
        // 87.
        int i = sequenceB + 87;
        sequenceA = i % 128;
        int parity = i % 2;
        ProvisioningHandler.access$3900();
        ProvisioningHandler.access$3900();
        ProvisioningHandler.access$4300(outer).getState();
        ProvisioningHandler.access$3900();
        ProvisioningHandler.access$4300(outer).getCvm();
        ProvisioningHandler.access$3900();
        ProvisioningHandler.access$4300(outer).getTokenID();
        short trimmedLength = (short) TextUtils.getTrimmedLength("");
        float minVolume = AudioTrack.getMinVolume();
        // Folds the float into a byte sign: 1 when positive, 0 when zero, and -1 in every other
        // case, including NaN.
        byte volumeSign = (byte) (minVolume > 0.0F ? 1 : (minVolume == 0.0F ? 0 : -1));
        int firstChar = (ViewConfiguration.getTapTimeout() >> 16) - 1228852612;
        int firstOffset = (ViewConfiguration.getScrollBarSize() >> 8) - 684279430;
        long threadTime = SystemClock.currentThreadTimeMillis();
        // The last argument turns threadTime into -1, 0 or 1 by comparing it with -1, then
        // subtracts 128. Adding keyBaseB (126) inside decodeRunText therefore gives a run length
        // of -3, -2 or -1, and only -1 triggers the table lookup.
        String tag = decodeRunText(trimmedLength, volumeSign, firstChar, firstOffset, (threadTime < -1L ? -1 : (threadTime == -1L ? 0 : 1)) - 128).intern();
        short groupPosition = (short) ExpandableListView.getPackedPositionGroup(0L);
        byte doubleTapShift = (byte) (ViewConfiguration.getDoubleTapTimeout() >> 16);
        int secondChar = KeyEvent.getDeadChar(0, 0) - 1228852606;
        long realtime = SystemClock.elapsedRealtimeNanos();
        NativeLogger.debug(tag, decodeRunText(groupPosition, doubleTapShift, secondChar, -684279425 - (realtime < 0L ? -1 : (realtime == 0L ? 0 : 1)), -128 - MotionEvent.axisFromString("")).intern());
        listener.onSuccess(ProvisioningHandler.access$4300(outer));
        int j = sequenceB + 83;
        sequenceA = j % 128;
        if ((j % 2 == 0 ? 81 : 10) == 81) {
            // Deliberately fails with a NullPointerException on this branch.
            ((AuthStateDetailsTask) null).superHashCode();
            throw null;
        }
    }

    private static byte[] byteTable = {};
    private static int keyBaseC = 1228852688;
    private static int sequenceB = 0;
    private static short[] shortTable;
    private static int sequenceA = 1;
    private static int keyBaseB = 126;
    private static int keyBaseA = 684279430;
    /**
     * The output length comes from unparsedInt2 + keyBaseB. When that sum is exactly -1, it comes
     * instead from the table entry at keyBaseA + unparsedInt1, plus keyBaseB. The first character
     * is unparsedInt0 + keyBaseC. Each later character adds to the previous one a table value
     * shifted by shortParam and xored with byteParam, reading the table backwards from
     * DecodeState5.pos.
     */
    private static String decodeRunText(short shortParam, byte byteParam, int unparsedInt0, int unparsedInt1, int unparsedInt2)
    {
        int sign;
        String result;

        synchronized (DecodeState5.lock) {
            StringBuilder plain = new StringBuilder();
            int base = keyBaseB;
            int runLength = unparsedInt2 + base;

            if (runLength == -1) {
                sign = 1;
            } else {
                sign = 0;
            }
            // The sign flag records that the length came from the table; it also adds one to the
            // start position computed below.
            if (sign != 0) {
                // byteTable is used whenever it is non-null; shortTable is read only when
                // byteTable is null.
                byte[] table = byteTable;
                if (table != null) {
                    runLength = (byte) (table[keyBaseA + unparsedInt1] + base);
                } else {
                    runLength = (short) (shortTable[keyBaseA + unparsedInt1] + base);
                }
            }

            // A length of zero or less yields an empty string. For example, unparsedInt2 = -125
            // gives a length of 1, so only the first character is produced and the table is never
            // read.
            if (runLength > 0) {
                DecodeState5.pos = unparsedInt1 + runLength - 2 + keyBaseA + (sign != 0 ? 1 : 0);
                DecodeState5.current = (char) (unparsedInt0 + keyBaseC);
                plain.append(DecodeState5.current);
                DecodeState5.previous = DecodeState5.current;

                DecodeState5.counter = 1;
                while (DecodeState5.counter < runLength) {
                    byte[] table = byteTable;
                    if (table != null) {
                        // The post-decrement walks the table from the highest position down, one
                        // entry per produced character.
                        byte value = table[DecodeState5.pos--];
                        DecodeState5.current = (char) (DecodeState5.previous + ((byte) (value + shortParam) ^ byteParam));
                    } else {
                        short value = shortTable[DecodeState5.pos--];
                        DecodeState5.current = (char) (DecodeState5.previous + ((short) (value + shortParam) ^ byteParam));
                    }

                    plain.append(DecodeState5.current);
                    DecodeState5.previous = DecodeState5.current;
                    ++DecodeState5.counter;
                }
            }

            result = plain.toString();
        }
        return result;
    }

    /**
     * Returns the identity-based hash from Object via super.hashCode(); run refers to it only on
     * the branch marked above.
     */
    private int superHashCode()
    {
        return super.hashCode();
    }
}
