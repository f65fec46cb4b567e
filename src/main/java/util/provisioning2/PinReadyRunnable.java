package util.provisioning2;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import util.log.NativeLogger;
import util.sdk.internal.verifier.VerifierImpl;
import util.crypto4.CipherState;

final class PinReadyRunnable implements Runnable {
    private static int counterA = 1;
    private static int counterB = 0;
    private static char decodeKeyChar = '\uc7c8';
    private static long decodeSeed = 0L;
    private static int counterC = 0;
    final PinCallback callback;

    PinReadyRunnable(PinCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        NativeLogger.debug(
                decryptString((char) (Color.red(0) + 18872), ViewConfiguration.getJumpTapTimeout() >> 16,
                        "\u0000\u0000\u0000\u0000", "", "").intern(),
                decryptString((char) TextUtils.indexOf("", "", 0, 0), ViewConfiguration.getMaximumDrawingCacheSize() >> 24,
                        "\u0000\u0000\u0000\u0000", "", "").intern());

        EnrollmentManager.getListener(this.callback.manager)
                .onCodeRequired(new VerifierImpl(EnrollmentManager.getKeyMaterialB(this.callback.manager)));

        int i4 = counterA + 69;
        counterB = i4 % 128;
        if (i4 % 2 != 0) {
            ((PinReadyRunnable) null).superHashCode();
            throw null;
        }
    }

    // Decodes an obfuscated string constant.
    private static String decryptString(char initialA, int delta, String bStr, String textStr, String aStr) {
        char[] aArray = aStr != null ? aStr.toCharArray() : (char[]) null;
        char[] textArray = textStr != null ? textStr.toCharArray() : (char[]) null;
        char[] bArray = bStr != null ? bStr.toCharArray() : (char[]) null;
        String result;

        synchronized (CipherState.lock) {
            char[] tempA = aArray.clone();
            char[] tempB = bArray.clone();

            tempA[0] = (char) (initialA ^ tempA[0]);
            tempB[2] = (char) (tempB[2] + (char) delta);

            int length = textArray.length;
            char[] output = new char[length];

            CipherState.index = 0;
            while (CipherState.index < length) {
                int hi = (CipherState.index + 2) % 4;
                int lo = (CipherState.index + 3) % 4;

                CipherState.temp = (char) ((tempA[CipherState.index % 4] * 32718 + tempB[hi]) % 65535);
                tempB[lo] = (char) ((tempA[lo] * 32718 + tempB[hi]) / 65535);
                tempA[lo] = CipherState.temp;

                output[CipherState.index] = (char) (int) (tempA[lo] ^ textArray[CipherState.index] ^ decodeSeed ^ counterC ^ decodeKeyChar);
                CipherState.index++;
            }

            result = new String(output);
        }

        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
