/*
 * Runs SDK initialization for a listener and turns any failure into a controller shutdown plus a
 * failure callback. Initialization exceptions keep their own error code, message and cause, while
 * other Exceptions are also passed to onInitException and EventTracker and mapped to
 * SDK_INIT_FAILED. decodeString rebuilds text from the static encoded arrays under
 * DecodeState5.lock.
 */
package util.crypto2;

import com.welrotec.mfs.mwsdk.exception.SDKInitializationException;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKController;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKInitializeErrorCode;

import util.crypto4.DecodeState5;
import util.stringdecode.EventTracker;

final class InitRunnable implements Runnable {
    private static int stateIndex;

    private static int stateSeed = 1;

    private static byte[] encodedBytes = {};

    private static int indexOffset = -1940636648;

    private static int charOffset = 192134620;

    private static short[] encodedShorts;

    private static int lengthOffset = 124;

    final SdkInitializer initializer;

    final SDKControllerListener listener;

    InitRunnable(SdkInitializer sdkInitializer, SDKControllerListener controllerListener) {
        super();
        this.initializer = sdkInitializer;
        this.listener = controllerListener;
    }

    @Override
    public final void run() {
        int next = stateSeed + 35;
        stateIndex = next % 128;
        // With stateSeed at 1, next is 36, which is even, so branch is 4 and initialize runs once
        // before returning.
        int branch = next % 2 != 0 ? 37 : 4;
        try {
            if (branch != 37) {
                this.initializer.initialize(this.listener);
                return;
            }
            this.initializer.initialize(this.listener);
            // stateSeed never changes, so this path is not taken; if it were, the null call fails
            ((InitRunnable) null).superHashCode();
            throw null;
        } catch (SDKInitializationException e) {
            // Shutdown comes before the callback, so a listener reacting to the failure finds the
            // SDK already stopped.
            SDKController.getInstance().shutDown();
            SdkInitializer.notifyInitFailure(this.listener, new SdkErrorInfo<>(e.getErrorCode(), e.getErrorMessage(), e.getCausingException()));
        } catch (Exception e) {
            SdkInitializer.onInitException();
            EventTracker.report(e);
            SDKController.getInstance().shutDown();
            SdkInitializer.notifyInitFailure(this.listener, new SdkErrorInfo<>(SDKInitializeErrorCode.SDK_INIT_FAILED, e.getMessage() + EventTracker.describe(e), e));
        }
    }

    /**
     * The first char is firstChar + charOffset and each later one is the previous char plus
     * ((element + addend) ^ xorKey), read backward from encodedBytes, or from encodedShorts when
     * encodedBytes is null.
     */
    private static String decodeString(short addend, byte xorKey, int firstChar, int indexBase, int lengthDelta) {
        String result;
        synchronized (DecodeState5.lock) {
            StringBuilder stringBuilder = new StringBuilder();
            int length = lengthOffset;
            // For example, lengthDelta -121 gives count 3: one char from firstChar and two read
            // from the array; a count of zero or less returns an empty string.
            int count = lengthDelta + length;
            int adjusted = count == -1 ? 1 : 0;
            // a count of -1 means the real length is stored in the encoded data
            if (adjusted != 0) {
                byte[] bytes = encodedBytes;
                if (bytes != null) {
                    // The sum is cast back to byte, so it wraps into -128..127.
                    count = (byte) (bytes[indexOffset + indexBase] + length);
                } else {
                    count = (short) (encodedShorts[indexOffset + indexBase] + length);
                }
            }
            if (count > 0) {
                // When the length came from the array, adding adjusted keeps the backward read
                // from reaching that length element at indexOffset + indexBase.
                DecodeState5.index = indexBase + count - 2 + indexOffset + adjusted;
                DecodeState5.currentChar = (char) (firstChar + charOffset);
                stringBuilder.append(DecodeState5.currentChar);
                DecodeState5.previousChar = DecodeState5.currentChar;
                DecodeState5.position = 1;
                while (DecodeState5.position < count) {
                    byte[] bytes = encodedBytes;
                    if (bytes != null) {
                        byte value = bytes[DecodeState5.index--];
                        DecodeState5.currentChar = (char) (DecodeState5.previousChar + ((byte) (value + addend) ^ xorKey));
                    } else {
                        short value = encodedShorts[DecodeState5.index--];
                        DecodeState5.currentChar = (char) (DecodeState5.previousChar + ((short) (value + addend) ^ xorKey));
                    }
                    stringBuilder.append(DecodeState5.currentChar);
                    DecodeState5.previousChar = DecodeState5.currentChar;
                    DecodeState5.position++;
                }
            }
            result = stringBuilder.toString();
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
