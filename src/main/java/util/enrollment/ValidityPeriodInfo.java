/*
 * Stores a card validity period as two plain strings, a start date and an end date, set and read
 * without parsing or checks. Each getter first writes two pairs of strings from decodeString to
 * Logger2.trace and NativeLogger.debug and then returns the stored field, so reading a date has
 * logging side effects. The setters only assign. decodeString shifts each char by a fixed amount,
 * rotates the result left and may reverse it, using SharedState fields under their lock.
 */
package util.enrollment;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.ValidityPeriod;

import util.sdk.core.codec.Logger2;
import util.log.NativeLogger;
import util.crypto4.SharedState;

/**
 * Holds the start and end dates of a card's {@link ValidityPeriod}.
 */
public final class ValidityPeriodInfo implements ValidityPeriod {
    private static int slot = 1;
    private static int index;
    /**
     * Returned exactly as stored; null until setStartDate is called, and no format is enforced.
     */
    private String startDate;
    /**
     * Same rules as startDate; nothing compares it with the start date.
     */
    private String endDate;
    /**
     * Subtracted from every shifted char in decodeString; the shown code only reads it.
     */
    private static int key = 156;

    @Override
    public final String getStartDate() {

        int i = index + 61;
        slot = i % 128;
        int i2 = i % 2;

        // Both log calls run before the field is read, so they cannot change the returned value,
        // but a failure while decoding stops the getter.
        Logger2.trace(decodeString(14 - View.resolveSizeAndState(0, 0, 0), 4 - TextUtils.indexOf("", ""), true,
                "", 259 - ExpandableListView.getPackedPositionGroup(0L)).intern(),
                decodeString(TextUtils.lastIndexOf("", '0') + 13, (ViewConfiguration.getWindowTouchSlop() >> 8) + 8, false,
                        "", Gravity.getAbsoluteGravity(0, 0) + 258).intern());
        float minVolume = AudioTrack.getMinVolume();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        String decoded = decodeString(4 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 3, false,
                "", (android.os.Process.myTid() >> 22) + 234).intern();
        float complexToFloat = TypedValue.complexToFloat(0);
        float length = PointF.length(0.0F, 0.0F);
        NativeLogger.debug(decoded,
                decodeString(7 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                        5 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), false,
                        "", 227 - View.combineMeasuredStates(0, 0)).intern());

        // Read after the logging and returned unchanged.
        final String result = this.startDate;
        int j = index + 65;
        slot = j % 128;
        int i3 = j % 2;
        return result;
    }

    @Override
    public final String getEndDate() {
        int i = slot + 105;
        index = i % 128;
        int i2 = i % 2;

        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        long uptimeMillis = SystemClock.uptimeMillis();
        long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
        // The end-date getter logs the same way as the start-date one, with its own lengths,
        // rotations and shifts for each decoded string.
        String decoded = decodeString(15 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                5 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), true,
                "",
                260 - (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1)).intern();
        int messageLength = 10 - Color.alpha(0);
        long uptimeMillis1 = SystemClock.uptimeMillis();
        Logger2.trace(decoded,
                decodeString(messageLength, 10 - (uptimeMillis1 < 0L ? -1 : uptimeMillis1 == 0L ? 0 : 1), false,
                        "", 254 - Gravity.getAbsoluteGravity(0, 0))
                        .intern());

        String decoded1 = decodeString(ExpandableListView.getPackedPositionGroup(0L) + 4,
                4 - ExpandableListView.getPackedPositionGroup(0L), false, "",
                233 - MotionEvent.axisFromString("")).intern();
        int messageLength1 = 7 - View.resolveSizeAndState(0, 0, 0);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        NativeLogger.debug(decoded1,
                decodeString(messageLength1, (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 5, false,
                        "",
                        224 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)).intern());

        final String result = this.endDate;
        int j = slot + 91;
        index = j % 128;
        if ((j % 2 != 0 ? 1 : 0) == 1) {
            ((ValidityPeriodInfo) null).superHashCode();
            throw null;
        }
        return result;
    }

    /**
     * Set the value of the start date.
     * @param value the start date.
     */
    public final void setStartDate(String value) {
        int i = slot;
        int j = i + 7;
        index = j % 128;
        int k = j % 2;
        // Stores the value as given, including null or an empty string.
        this.startDate = value;
        int m = i + 9;
        index = m % 128;
        int n = m % 2;
    }

    /**
     * Set the value of the end date.
     * @param value the end date.
     */
    public final void setEndDate(String value) {
        int i = slot + 87;
        int j = index = i % 128;
        int k = i % 2;
        // Nothing checks this against the start date, so an end date before the start is accepted.
        this.endDate = value;
        int m = j + 87;
        slot = m % 128;
        int n = m % 2;
    }

    // Decodes an obfuscated string constant: shift each char, rotate, optionally reverse.
    private static String decodeString(int length, int resolution, boolean reverse, String encodedValue, int indexC) {
        // A null encodedValue leaves a null array, so any positive length then fails on the first
        // read; encodedValue needs at least length chars.
        char[] valueChars = encodedValue != null ? encodedValue.toCharArray() : null;
        String result;
        // The loop index and working char live in shared SharedState fields, so the lock keeps
        // concurrent decodes apart.
        synchronized (SharedState.lock) {
            char[] targetChars = new char[length];
            SharedState.valueB = 0;
            while (SharedState.valueB < length) {
                SharedState.valueA = valueChars[SharedState.valueB];
                // Char arithmetic wraps modulo 65536: an input char 200 with indexC 259 and key
                // 156 becomes 200 + 259 - 156 = 303.
                targetChars[SharedState.valueB] = (char) (SharedState.valueA + indexC);
                targetChars[SharedState.valueB] -= key;
                SharedState.valueB++;
            }

            // A positive resolution rotates left by that many places. With length 5 and resolution
            // 2, chars 2 to 4 move to the front and chars 0 and 1 go to the end, so abcde becomes
            // cdeab. A resolution above length makes arraycopy throw.
            if (resolution > 0) {
                SharedState.valueC = resolution;
                char[] backupChars = new char[length];
                System.arraycopy(targetChars, 0, backupChars, 0, length);
                System.arraycopy(backupChars, 0, targetChars, length - SharedState.valueC, SharedState.valueC);
                System.arraycopy(backupChars, SharedState.valueC, targetChars, 0, length - SharedState.valueC);
            }
            // Reversal runs after the rotation, so cdeab from the example above becomes baedc.
            if (reverse) {
                char[] intermediateChars = new char[length];
                SharedState.valueB = 0;
                while (SharedState.valueB < length) {
                    intermediateChars[SharedState.valueB] = targetChars[length - SharedState.valueB - 1];
                    SharedState.valueB++;
                }
                targetChars = intermediateChars;
            }
            result = new String(targetChars);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
