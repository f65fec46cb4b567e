/*
 * Runs as a task that reports a failed replenishment preparation. It wraps an INTERNAL_ERROR
 * status, plus a decoded prefix followed by the exception's message, in an SdkErrorInfo. It then
 * writes a debug log entry and passes the error to the listener's onPreparationFailed.
 * decodeErrorText keeps its loop and rotation values in static SharedState fields, so every use of
 * them sits inside SharedState.lock.
 */
package util.provisioning2;

import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.listener.ReplenishmentPrepListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ReplenishmentPrepStatus;

import util.crypto2.SdkErrorInfo;
import util.crypto4.SharedState;
import util.log.NativeLogger;

final class ReplenishmentErrorTask implements Runnable
{
    final ProvisioningHandler outer;
    final InternalComponentException exception;
    final ReplenishmentPrepListener listener;

    ReplenishmentErrorTask(final ProvisioningHandler outer, final InternalComponentException e, final ReplenishmentPrepListener listener)
    {
        this.outer = outer;
        exception = e;
        this.listener = listener;
    }

    @Override
	public void run()
    {
        // String concatenation turns a null exception message into the text null rather than
        // failing.
        SdkErrorInfo errorInfo = new SdkErrorInfo<>(ReplenishmentPrepStatus.INTERNAL_ERROR, decodeErrorText(28 - KeyEvent.getDeadChar(0, 0), ExpandableListView.getPackedPositionType(0L) + 2, false, "", 167 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern() + exception.getMessage());
        String tag = decodeErrorText(5 + MotionEvent.axisFromString(""), -TextUtils.indexOf("", '0'), false, "", 140 + ExpandableListView.getPackedPositionGroup(0L)).intern();
        int messageLength = android.os.Process.getGidForName("") + 19;
        float pointLength = PointF.length(0.0F, 0.0F);
        long uptimeMillis = SystemClock.uptimeMillis();
        NativeLogger.debug(
                tag
                ,
                decodeErrorText(messageLength, 15 + (pointLength > 0.0F ? 1 : (pointLength == 0.0F ? 0 : -1)), false, "", 138 + (uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1))).intern()
        );
        listener.onPreparationFailed(errorInfo);
        // Only the counters change after the callback; the sum modulo 128 keeps sequenceB in 0 to
        // 127.
        int i = sequenceA + 93;
        sequenceB = i % 128;
        int parity = i % 2;
    }

    private static int baseOffset = 66;
    private static int sequenceB = 0;
    private static int sequenceA = 1;
    /**
     * Builds length characters by shifting each input character by offset minus baseOffset, then
     * rotates left and optionally reverses. The text must hold at least length characters, and
     * rotation must not exceed length. For example, with length 5 and rotation 2, the shifted
     * sequence abcde becomes cdeab.
     */
    private static String decodeErrorText(int length, int rotation, boolean reverse, String text, int offset)
    {
        char[] chars;
        if (text != null) {
            chars = text.toCharArray();
        } else {
            chars = (char[]) null;
        }

        synchronized (SharedState.lock) {
            char[] result = new char[length];

            for (SharedState.valueB = 0;
                 SharedState.valueB < length; ++SharedState.valueB) {
                SharedState.valueA = chars[SharedState.valueB];
                result[SharedState.valueB] = (char) (SharedState.valueA + offset);
                result[SharedState.valueB] = (char) (result[SharedState.valueB] - baseOffset);
            }

            // A rotation of zero or less leaves the order unchanged.
            if (rotation > 0) {
                SharedState.valueC = rotation;

                char[] tmp = new char[length];

                System.arraycopy(result, 0, tmp, 0, length);
                System.arraycopy(tmp, 0, result, length - SharedState.valueC, SharedState.valueC);
                System.arraycopy(tmp, SharedState.valueC, result, 0, length - SharedState.valueC);
            }

            // Reversal runs after rotation, so setting both gives a rotated-then-reversed result.
            if (reverse) {
                char[] tmp = new char[length];

                for (SharedState.valueB = 0;
                     SharedState.valueB < length; ++SharedState.valueB) {
                    tmp[SharedState.valueB] = result[length - SharedState.valueB - 1];
                }

                result = tmp;
            }

            return new String(result);
        }
    }
}
