/*
 * Turns a pair of booleans into a channel-policy update and surrounds that update with timed log
 * records. convert and dispatch both unpack the pair. logAction then times the whole step, while
 * logAndApplyFlags writes one record before and one after passing the two flags to
 * ChannelPolicy.INSTANCE.setEnabled. Each log message is built at run time by decodeString from
 * static tables that the static initializer fills, using DecodeState5 as shared scratch state
 * under its lock.
 */
package util.cardholder.verify;

import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.crypto4.DecodeState5;
import util.cardholder.core.storage.ChannelPolicy;
import util.sdk.wallet.logging.Logger;

public final class ActionDispatcher implements Converter {
    /**
     * Table read only when BYTES is null; initTables sets BYTES to a non-null array, so decoding
     * reads BYTES.
     */
    private static short[] SHORTS;
    /**
     * Added to localKeyK to get the char count, and to a table entry when the count is looked up.
     */
    private static int OFFSET;
    /**
     * Shifts the key argument into a table index.
     */
    private static int DELTA;
    /**
     * Added to the mod argument to form the first char of every decoded string.
     */
    private static int CODE;
    private static byte[] BYTES;
    private static final String EMPTY = "";

    static {
        // Runs before any decodeString call, so the tables and constants are already set when the
        // first message is built.
        initTables();
    }

    @Override
    public final Object convert(Object source) {
        // Throws ClassCastException if the source is not a BooleanPair.
        return dispatch((BooleanPair) source);
    }

    public final Object dispatch(BooleanPair actions) {
        boolean first = actions.getFirst();
        boolean second = actions.getSecond();

        logAction(first, second);

        // Always null; the work is the side effect on the policy and the log.
        return null;
    }

    private void logAction(boolean first, boolean second) {

        // Taken before the nested step, so this record carries the start time of the whole update
        // rather than the time it is written.
        long truePointTime = System.currentTimeMillis();
        logAndApplyFlags(first, second);
        Logger.record(decodeString((short) (-60 - (ViewConfiguration.getDoubleTapTimeout() >> 16)),
                (byte) (48 - AndroidCharacter.getMirror('0')),
                (ViewConfiguration.getPressedStateDuration() >> 16) - 493056073,
                2011000844 - TextUtils.indexOf("", '0'), -77 - ExpandableListView.getPackedPositionChild(0L)).intern(),
                truePointTime);
    }

    private void logAndApplyFlags(boolean first, boolean second) {

        long contactlessCodeTime = System.currentTimeMillis();
        long uptimeMillis = SystemClock.uptimeMillis();
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        Logger.record(decodeString((short) (42 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                (byte) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                (ViewConfiguration.getTapTimeout() >> 16) - 493056073, ImageFormat.getBitsPerPixel(0) + 2011000877,
                -62 - (ViewConfiguration.getTapTimeout() >> 16)).intern(), contactlessCodeTime);

        // Taken after the first record is written, so the closing record's time marks just the
        // setEnabled call.
        long eventTime = System.currentTimeMillis();

        ChannelPolicy.INSTANCE.setEnabled(first, second);

        Logger.record(decodeString((short) (-92 - KeyEvent.keyCodeFromString("")),
                (byte) (TextUtils.lastIndexOf("", '0', 0) + 1), -493056073 - View.MeasureSpec.getMode(0),
                (ViewConfiguration.getJumpTapTimeout() >> 16) + 2011000921, -48 - MotionEvent.axisFromString(""))
                .intern(), eventTime);
    }

    // Rebuilds a string from the byte (or short) table, each char relative to the previous one
    private static String decodeString(short iEnd, byte cKey, int mod, int key, int localKeyK) {

        // decodeString keeps its cursor and running char in DecodeState5's static fields, so
        // concurrent callers must hold this lock or they would overwrite each other's progress.
        synchronized (DecodeState5.LOCK) {

            boolean isArray = false;

            StringBuilder sb = new StringBuilder();
            int offset = OFFSET;
            // Length of the result; for example, a localKeyK of -100 with OFFSET 108 gives 8
            // chars. Only a sum of -1 switches to reading the length from the table.
            int n = localKeyK + offset;
            if (n == -1) isArray = true;

            if (isArray) {

                if (BYTES != null) {
                    n = (byte) (BYTES[DELTA + key] + offset);
                } else {
                    n = (short) (SHORTS[DELTA + key] + offset);
                }
            }

            // A zero or negative length yields an empty string.
            if (n > 0) {

                // Starts at the last table entry for this string, because the loop walks the table
                // backwards.
                DecodeState5.index = key + n - 2 + DELTA + (isArray ? 1 : 0);

                DecodeState5.result = (char) (mod + CODE);
                sb.append(DecodeState5.result);
                DecodeState5.current = DecodeState5.result;
                DecodeState5.count = 1;

                while (DecodeState5.count < n) {

                    if (BYTES != null) {
                        byte by = BYTES[DecodeState5.index--];
                        // Each char is the previous char plus the table entry shifted by iEnd and
                        // XORed with cKey, so a wrong earlier char shifts every later one.
                        DecodeState5.result = (char) (DecodeState5.current + ((byte) (by + iEnd) ^ cKey));
                    } else {
                        short s = SHORTS[DecodeState5.index--];
                        DecodeState5.result = (char) (DecodeState5.current + ((short) (s + iEnd) ^ cKey));
                    }

                    sb.append(DecodeState5.result);
                    DecodeState5.current = DecodeState5.result;
                    DecodeState5.count++;
                }
            }

            return sb.toString();
        }
    }

    static void initTables() {
        CODE = 493056158;
        DELTA = -2011000845;
        OFFSET = 108;
        BYTES = new byte[]{};
    }
}
