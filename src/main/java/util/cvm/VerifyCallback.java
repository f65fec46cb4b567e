/*
 * Forwards the outcomes of a biometric prompt to the DeviceCVMVerifyListener held by the owning
 * CvmHandler's cardRequest, which CvmHandler.createCardRequest pairs with this callback. Each of
 * the four callbacks reads handler.cardRequest when it fires and does nothing if the request or
 * its listener is null. Otherwise it writes a tag and message to WalletLog and then passes the
 * event on. Log text comes from decodeShifted, which holds SharedState.lock because it keeps its
 * loop state in SharedState's static fields.
 */
package util.cvm;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMVerifyListener;

import util.crypto4.SharedState;
import util.sdk.wallet.auth.BiometricPrompter;
import util.sdk.wallet.log.WalletLog;
import util.sdk.wallet.model.CvmError;

final class VerifyCallback extends BiometricPrompter.VerifyCallbackBase {

    /**
     * The handler is kept, not the request, because the CardRequest is built after this callback
     * and only then assigned to handler.cardRequest, so the field must be read when a callback
     * fires.
     */
    final CvmHandler handler;

    VerifyCallback(CvmHandler cvmHandler) {
        handler = cvmHandler;
    }

    // Offset subtracted from every decoded character
    private static int charOffset = 107;
    @Override
    public void onError(int errorCode, CharSequence errString) {
        if (handler.cardRequest == null) {
            return;
        } else {
            DeviceCVMVerifyListener listener = handler.cardRequest.getVerifyListener();
            if (listener != null) {
                // Code and text are wrapped together so that onVerifyError receives both in one
                // CvmError.
                CvmError<Object, String> paymentTerminalResponse =
                        new CvmError<Object, String>(errorCode, errString.toString());
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                String tag = decodeShifted(5 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                        TextUtils.indexOf("", "", 0, 0) + 1, true, "",
                        KeyEvent.keyCodeFromString("") + 181).intern();
                int messageLength = KeyEvent.normalizeMetaState(0) + 13;
                int messageShift = View.resolveSize(0, 0) + 8;
                float scrollFriction = ViewConfiguration.getScrollFriction();
                WalletLog.log(tag,
                        decodeShifted(messageLength, messageShift, true, "",
                        177 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern());
                // Logging comes before the listener call, so the entry is written even if the
                // listener throws.
                listener.onVerifyError(paymentTerminalResponse);
            }
        }
    }

    @Override
    public void onHelp(int errorCode, CharSequence errString) {
        if (handler.cardRequest == null) {
            return;
        }
        if (handler.cardRequest != null && handler.cardRequest.getVerifyListener() != null) {
            String tag = decodeShifted(3 - ExpandableListView.getPackedPositionChild(0L), 1 - Color.argb(0, 0, 0, 0), true,
                    "", 181 - View.resolveSize(0, 0)).intern();
            int messageLength = 13 - KeyEvent.getDeadChar(0, 0);
            int messageShift = 8 - (ViewConfiguration.getWindowTouchSlop() >> 8);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            WalletLog.log(tag,
                    decodeShifted(messageLength, messageShift, false, "",
                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 176).intern());
            // Unlike onError, help events reach the listener with the raw code and CharSequence,
            // not wrapped in CvmError.
            handler.cardRequest.getVerifyListener().onVerifyHelp(errorCode, errString);
        }
    }

    @Override
    public void onSuccess(boolean result, long elapsedMillis) {
        if (handler.cardRequest == null)
            return;
        if (handler.cardRequest.getVerifyListener() != null) {
            int tagLength = ExpandableListView.getPackedPositionChild(0L) + 5;
            float complexToFloat = TypedValue.complexToFloat(0);
            String tag = decodeShifted(tagLength, (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 1, true,
                    "", 181 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern();
            int messageLength = (KeyEvent.getMaxKeyCode() >> 16) + 13;
            int messageShift = 9 - (ViewConfiguration.getTapTimeout() >> 16);
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            WalletLog.log(tag,
                    decodeShifted(messageLength, messageShift, false, "",
                    178 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)).intern());
            // The result flag and elapsedMillis are not used, so the listener learns only that
            // verification succeeded.
            handler.cardRequest.getVerifyListener().onVerifySuccess();
        }
    }

    @Override
    public void onFailed() {
        if (handler.cardRequest == null) {
            return;
        }
        DeviceCVMVerifyListener listener = handler.cardRequest.getVerifyListener();
        if (listener == null) {
            return;
        }
        String tag = decodeShifted(AndroidCharacter.getMirror('0') - 44, -TextUtils.indexOf("", '0', 0), true,
                "", View.getDefaultSize(0, 0) + 181).intern();
        int messageLength = Color.blue(0) + 13;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        WalletLog.log(tag,
                decodeShifted(messageLength, 4 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                false,
                "",
                177 - KeyEvent.keyCodeFromString("")).intern());
        // Failure carries no details, so the listener only receives onVerifyFailed.
        listener.onVerifyFailed();
    }

    // Decodes an obfuscated string: shifts each char, rotates the result and optionally reverses it
    private static String decodeShifted(int length, int shift, boolean reverse, String encoded, int delta) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        String decoded;
        // index, current and shift are static fields of SharedState that CvmHandler's decoder also
        // uses under this lock, so without it concurrent calls would overwrite each other's loop
        // position.
        synchronized (SharedState.lock) {
            char[] chars = new char[length];
            SharedState.index = 0;
            // Each output char is source plus delta minus charOffset, narrowed to char. For
            // example, a source char of 100 with delta 180 gives 100 + 180 - 107 = 173, and
            // results below zero wrap modulo 65536.
            while (SharedState.index < length) {
                SharedState.current = source[SharedState.index];
                chars[SharedState.index] = (char) (SharedState.current + delta);
                chars[SharedState.index] -= charOffset;
                SharedState.index++;
            }
            // This rotates the chars left by shift: with length 4 and shift 1, [a,b,c,d] becomes
            // [b,c,d,a]. A shift of zero or less skips the rotation, and a shift above length
            // makes arraycopy throw.
            if (shift > 0) {
                SharedState.shift = shift;
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - SharedState.shift, SharedState.shift);
                System.arraycopy(copy, SharedState.shift, chars, 0, length - SharedState.shift);
            }
            // Reversal runs after the rotation, so the [b,c,d,a] example above ends as [a,d,c,b].
            if (reverse) {
                char[] reversed = new char[length];
                SharedState.index = 0;
                while (SharedState.index < length) {
                    reversed[SharedState.index] = chars[length - SharedState.index - 1];
                    SharedState.index++;
                }
                chars = reversed;
            }
            decoded = new String(chars);
        }
        return decoded;
    }
}
