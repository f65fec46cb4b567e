/*
 * Unchecked exception whose message and cause constructors log the message, the cause description,
 * or both through NativeLogger under a tag built by decryptChars. Each of those constructors
 * computes decryptChars's five arguments from platform calls before logging, and the no-argument
 * constructor logs nothing. decryptChars rebuilds text from a static table of deltas, reading
 * byteData when it is non-null and shortData otherwise. It holds a shared lock because its cursor
 * lives in static fields.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.exception;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.log.NativeLogger;
import util.stringdecode.EventTracker;
import util.core.strings.decode.DeltaDecodeState;

/**
 * Unchecked exception of the SDK. The message or the cause is logged when
 * the exception is created.
 */
public class MGRuntimeException extends RuntimeException {
	/** the string encoding initial offset standard value */
	private static int offset = 0x6C;

	/**
	 * baseKey is added to rangeEnd to form table indices, and xorKey is added to rangeStart to
	 * form the first decoded character.
	 */
	private static int baseKey = 343558878;
	private static int xorKey = -306380844;

	/**
	 * Only one table is read per call: byteData whenever it is non-null, otherwise shortData.
	 */
	private static short[] shortData;
	private static byte[] byteData = {};

    /**
     * {@code MGRuntimeException()} Constructor.
     */
    public MGRuntimeException() {
        super();
    }

    /**
     * {@code MGRuntimeException(String)} Constructor.
     * 
     * @param message a message describing the cause of this exception
     */
    public MGRuntimeException(final String message) {
        super(message);
        // sum and prev become decryptChars's additive mask and XOR mask for every table entry.
        short sum = (short) (android.os.Process.getGidForName("") + 1);
        byte prev = (byte) KeyEvent.normalizeMetaState(0);
        float maxVolume = AudioTrack.getMaxVolume();
        NativeLogger.error(decryptChars(sum, prev,
				                        (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 306380920, MotionEvent.axisFromString("") - 343558877,
				                        (ViewConfiguration.getScrollBarFadeDuration()>>16) - 109).intern(), message);
    }
 
    /**
     * {@code MGRuntimeException(String, Throwable)} Constructor.
     * 
     * @param message a message describing the cause of this exception
     * @param throwable the high-level throwable that caused this exception
     */
    public MGRuntimeException(final String message, final Throwable throwable) {
        super(message, throwable);
        // Each signum-style ternary maps a value to -1, 0 or 1, so every argument differs from its
        // constant by at most one or two.
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        final short length = (short) ((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 1);
        final byte slot = (byte) (TextUtils.indexOf("", "",0));
        final int id = (306380921 - View.MeasureSpec.getMode(0));
        final int bits = (-343558879 - TextUtils.indexOf("", '0', 0));
        final int group = (Gravity.getAbsoluteGravity(0, 0)-109);
        // The second decoded string sits between the message and the cause description in the
        // logged text.
        NativeLogger.error(decryptChars(length, slot, id, bits, group).intern(), message + 
        		decryptChars((short) TextUtils.getOffsetBefore("",0), (byte) (-1 - TextUtils.lastIndexOf("", '0', 0,0)), (byte) KeyEvent.getModifierMetaStateMask() + 306380877, -343558874 - (ViewConfiguration.getDoubleTapTimeout()>>16), View.MeasureSpec.getMode(0)-109).intern() +
        		EventTracker.describe(throwable));
    }

    /**
     * {@code MGRuntimeException(Throwable)} Constructor.
     * 
     * @param throwable the high-level throwable that caused this exception
     */
    public MGRuntimeException(final Throwable throwable) {
        super(throwable);
        long upTimeMillis = SystemClock.uptimeMillis();

        long globalTimeout = ViewConfiguration.getGlobalActionKeyTimeout();

        // A signum minus one gives -2, -1 or 0, which is then narrowed to short.
        short sum = (short) ((upTimeMillis < 0L ? -1 : upTimeMillis == 0L ? 0 : 1) - 1);

        byte slot = (byte) ((globalTimeout < 0L ? -1 : globalTimeout == 0L ? 0 : 1) - 1);
        int id = (ViewConfiguration.getPressedStateDuration()>>16)+ 306380921;
        int bits = (-343558878 - TextUtils.indexOf("", "", 0,0));
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int group = -109 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);

        NativeLogger.error(decryptChars(sum, slot, id, bits, group).intern(), EventTracker.describe(throwable));
    }

    // Decodes an obfuscated string; each character is the previous one plus a masked table entry.
    private static String decryptChars(short sum, byte prev, int rangeStart, int rangeEnd, int indexKey) {
        // index, current, previous and counter are static fields of DeltaDecodeState, so
        // concurrent decodes without this lock would overwrite each other's cursor.
        synchronized (DeltaDecodeState.lock) {

            StringBuilder workingString = new StringBuilder();

            // A computed length of -1 is a sentinel meaning the real length is stored in the table
            // at baseKey + rangeEnd, with offset added to it again.
            int length = indexKey + offset;
            boolean lengthFromTable = length == -1;
            if (lengthFromTable) {
                if (byteData != null) {
                    length = (byte) (byteData[baseKey+rangeEnd] + offset);
                } else {
                    length = (short) (shortData[baseKey+rangeEnd] + offset);
                }
            }

            // A zero or negative length skips decoding and returns an empty string.
            if (length > 0) {
                // Reading starts at the top of the range and moves downward. When the length came
                // from the table, the start moves one entry higher past that length entry. For
                // example, a length of 3 with no table entry reads rangeEnd + baseKey + 1, then
                // rangeEnd + baseKey.
                DeltaDecodeState.index = rangeEnd + length - 2 + baseKey + (lengthFromTable ? 1 : 0);
                // The first character is not read from the table; it comes directly from
                // rangeStart + xorKey.
                DeltaDecodeState.current = (char) (rangeStart + xorKey);
                workingString.append(DeltaDecodeState.current);
                DeltaDecodeState.previous = DeltaDecodeState.current;
                DeltaDecodeState.counter = 1;
                // The loop reads length - 1 entries, one for each character after the first.
                while (DeltaDecodeState.counter < length) {
                    if (byteData!= null) {
                        byte value = byteData[DeltaDecodeState.index--];
                        // Each character is the previous one plus ((entry + sum) narrowed to byte,
                        // XOR prev). For example, a previous value of 65 plus a masked delta of 1
                        // yields 66, and a masked delta of 0 repeats the previous character.
                        DeltaDecodeState.current = (char) (DeltaDecodeState.previous + ((byte) (value + sum) ^ prev));
                    } else {
                        short value = shortData[DeltaDecodeState.index--];
                        DeltaDecodeState.current = (char) (DeltaDecodeState.previous + ((short) (value + sum) ^ prev));
                    }
                    workingString.append(DeltaDecodeState.current);
                    DeltaDecodeState.previous = DeltaDecodeState.current;
                    DeltaDecodeState.counter++;
                }
            }

            return workingString.toString();
        }
    }


}
