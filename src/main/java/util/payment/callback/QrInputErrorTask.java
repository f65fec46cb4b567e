/*
 * Reports invalid QR input, built from a caught InternalComponentException. run logs a decoded tag
 * and message, then sends onError with QR_CODE_INPUT_INVALID and a message that joins the
 * exception's message, a decoded piece and the exception's error code. All three decode calls read
 * one shared static table at different offsets, serialized on DecodeState.lock.
 */
package util.payment.callback;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.engine.QRCodePaymentServiceListener;
import util.core.crypto.decode.DecodeState;
import util.payment.ErrorFactory;
import util.log.NativeLogger;

final class QrInputErrorTask implements Runnable {

    private static int flowState = 1;
    /**
     * Multiplied by the character position, so character 0 is masked only by the mask argument,
     * and each later character also by its position times this key.
     */
    private static long key = -4003394013583928168L;
    private static int flowSeed;
    private static char[] data = {};

    final ListenerDispatcher dispatcher;

    /**
     * Supplies both the message text and the error code reported through onError.
     */
    final InternalComponentException exception;

    QrInputErrorTask(final ListenerDispatcher d, final InternalComponentException ex) {
        dispatcher = d;
        exception = ex;
    }

    @Override
    public final void run() {

        final QRCodePaymentServiceListener listener =
                (QRCodePaymentServiceListener) dispatcher.callbacks.getPaymentServiceListener();

        String tag = decode((ViewConfiguration.getLongPressTimeout() >> 16) + 4, ViewConfiguration.getEdgeSlop() >> 16,
                (char) (-1 - MotionEvent.axisFromString(""))).intern();
        // Color.red(0) is 0, so the message spans 12 characters. The ternary below yields the sign
        // of packedPosition, giving an offset of 5, 4 or 3.
        int messageLength = Color.red(0) + 12;
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        NativeLogger.debug(tag,
                decode(messageLength, 4 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                        (char) View.MeasureSpec.getMode(0)).intern());

        String errorMsg = exception.getMessage()
                + decode((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 3,
                        16 - (ViewConfiguration.getWindowTouchSlop() >> 8), (char) (Color.rgb(0, 0, 0) + 16777216)).intern()
                + exception.getmErrorCode();
        listener.onError(ErrorFactory.create(
                PaymentServiceErrorCode.QR_CODE_INPUT_INVALID,
                errorMsg));

        int next = flowSeed + 67;
        flowState = next % 128;
        int parity = next % 2;
    }

    // Restores an encoded string constant from the data table.
    private static String decode(int length, int offset, char mask) {
        String result;
        synchronized (DecodeState.lock) {
            char[] out = new char[length];
            DecodeState.index = 0;
            while (DecodeState.index < length) {
                // Reads data from offset through offset plus length minus one, so each call's
                // range must fit in the table. The char cast keeps the low 16 bits of the long
                // product.
                out[DecodeState.index] = (char) (data[DecodeState.index + offset] ^ DecodeState.index * key ^ mask);
                DecodeState.index++;
            }
            result = new String(out);
        }
        return result;
    }
}
