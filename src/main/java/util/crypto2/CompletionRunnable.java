/*
 * Performs the final setup step for a listener: if a listener is present it checks the
 * initializer's readiness and either reports failure or writes a debug line and signals
 * completion. The debug tag and message come from decodeText, which runs under a shared lock
 * because its loop state lives in static SharedState fields.
 */
package util.crypto2;

import android.graphics.Color;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKInitializeErrorCode;

import util.crypto4.SharedState;
import util.log.NativeLogger;

final class CompletionRunnable implements Runnable {

    /**
     * Subtracted after the caller's offset is added, so each character moves by offset minus 28.
     */
    private static int charShift = 28;
    private static int stateIndex;

    private static int stateSeed = 1;

    final SdkInitializer initializer;

    final SDKControllerListener listener;

    CompletionRunnable(SdkInitializer sdkInitializer, SDKControllerListener controllerListener) {
        super();
        this.initializer = sdkInitializer;
        this.listener = controllerListener;
    }

    @Override
    public final void run() {
        // With a null listener, run does nothing, not even a failure report.
        if ((this.listener != null ? 69 : 59) == 69) {
            // If the configuration was never applied, the listener gets SDK_INIT_FAILED instead of
            // onSetupComplete, and nothing is logged.
            if (!this.initializer.isReady()) {
                SdkInitializer.notifyInitFailure(this.listener, new SdkErrorInfo<>(SDKInitializeErrorCode.SDK_INIT_FAILED, "configuration not applied", null));
                return;
            }
            stateIndex = (stateSeed + 85) % 128;
            NativeLogger.debug(decodeText(4 - View.resolveSize(0, 0), 3 - (ViewConfiguration.getDoubleTapTimeout() >> 16), true, "", (ViewConfiguration.getScrollDefaultDelay() >> 16) + 102).intern(),
                    decodeText((ViewConfiguration.getPressedStateDuration() >> 16) + 10, Color.rgb(0, 0, 0) + 16777217, false, "", (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 96).intern());
            this.listener.onSetupComplete();
            stateIndex = (stateSeed + 99) % 128;
        }
    }

    /**
     * Works in three steps: shift each source char, rotate left by rotation, then optionally
     * reverse; a source char of 10 with offset 100 becomes 110 - 28 = 82.
     */
    private static String decodeText(int length, int rotation, boolean reverse, String encoded, int offset) {
        String result;
        char[] source = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        synchronized (SharedState.lock) {
            char[] decoded = new char[length];
            SharedState.index = 0;
            while (SharedState.index < length) {
                SharedState.sourceChar = source[SharedState.index];
                decoded[SharedState.index] = (char) (SharedState.sourceChar + offset);
                decoded[SharedState.index] = (char) (decoded[SharedState.index] - charShift);
                SharedState.index++;
            }
            // With length 5 and rotation 2, "abcde" becomes "cdeab"; rotation above length makes
            // arraycopy throw, and zero or less skips the step.
            if (rotation > 0) {
                SharedState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - SharedState.rotation, SharedState.rotation);
                System.arraycopy(copy, SharedState.rotation, decoded, 0, length - SharedState.rotation);
            }
            if (reverse) {
                char[] reversed = new char[length];
                SharedState.index = 0;
                while (SharedState.index < length) {
                    reversed[SharedState.index] = decoded[(length - SharedState.index) - 1];
                    SharedState.index++;
                }
                decoded = reversed;
            }
            result = new String(decoded);
        }
        return result;
    }
}
