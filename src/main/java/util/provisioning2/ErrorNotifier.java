/*
 * ErrorNotifier is the main-thread Runnable that DataPreparationService.notifyError posts to
 * deliver a failure. When its run gate passes and a listener is present, it logs two decoded
 * strings and passes the stored request key and error to onError. Its own static counter and
 * index, separate from the service's fields, decide whether run proceeds. decryptString reverses
 * 16 rounds of add, shift and XOR mixing on each pair of characters, using four static char
 * constants, and then cuts the result to the requested length.
 */
package util.provisioning2;

import com.welrotec.mfs.mwsdk.provisioning.listener.DataPreparationListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;

import util.crypto4.DecodeState2;
import util.log.NativeLogger;

final class ErrorNotifier implements Runnable {

    private static int counter = 1;

    private static int index;
    final DataPreparationListener listener;
    final String requestKey;
    final ProvisioningServiceError error;

    ErrorNotifier(final DataPreparationListener lListener, final String lKey, final ProvisioningServiceError lError) {
        listener = lListener;
        requestKey = lKey;
        error = lError;
    }

    @Override
    public final void run() {
        // With counter at its initial 1, i is 110, which is even, so delivery proceeds.
        int i = counter + 109;
        index = i % 128;
        if (i % 2 != 0) {
            throw new NullPointerException();
        }
        if (listener != null) {
            index = (counter + 111) % 128;
            // (0) << 7 and (0) >> 30 are both zero, so the requested lengths are 4 and 12.
            NativeLogger.debug(decryptString("", 4 - ((0) << 7)).intern(), decryptString("", 12 - ((0) >> 30)).intern());
            listener.onError(requestKey, error);
        }
    }

    /**
     * These four constants are the round keys that decryptString mixes into each character pair.
     */
    private static char cAD = '\u94b6';
    private static char digest = '\u6002';
    private static char key = '\u6252';
    private static char mask = '\uc6a9';

    // Decodes an embedded string in two-char blocks and cuts it to the given length
    private static String decryptString(String str, int length) {
        char[] arr = str != null ? str.toCharArray() : null;
        String result;
        synchronized (DecodeState2.lock) {
            char[] tempArr = new char[arr.length];
            DecodeState2.index = 0;
            char[] block = new char[2];
            // Characters are read in pairs, so the input length must be even or the second read
            // runs past the end.
            while (DecodeState2.index < arr.length) {
                block[0] = arr[DecodeState2.index];
                block[1] = arr[DecodeState2.index + 1];
                int i = 0;
                // y starts at 58224 and drops by 40503 on each of the 16 rounds; within a round
                // block[1] is restored before block[0], using the already restored block[1].
                int y = 58224;
                while (i < 16) {
                    block[1] = (char) (block[1] - ((block[0] + y) ^ ((block[0] << 4) + cAD) ^ ((block[0] >>> 5) + key)));
                    block[0] = (char) (block[0] - (((block[1] >>> 5) + digest) ^ ((block[1] + y) ^ ((block[1] << 4) + mask))));
                    y = (y - 40503);
                    i++;
                }
                tempArr[DecodeState2.index] = block[0];
                tempArr[DecodeState2.index + 1] = block[1];
                DecodeState2.index += 2;
            }
            // length must not exceed the decoded length, or the String constructor throws
            // StringIndexOutOfBoundsException.
            result = new String(tempArr, 0, length);
        }
        return result;
    }
}
