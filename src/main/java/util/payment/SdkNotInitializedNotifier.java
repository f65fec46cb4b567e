/*
 * Tells a payment listener that payments are not allowed because the SDK is not initialized. It
 * builds a log tag, a log message and the error text with decodeText, logs through
 * NativeLogger.debug, and passes an error with PAYMENT_NOT_ALLOWED_SDK_NOT_INITIALIZED to
 * listener.onError. decodeText runs a 16-round Feistel network over pairs of ints, keyed by
 * keyWords and CipherTables.sBox, and holds CipherTables.tableLock because its working values live
 * in static CipherTables fields. With a null listener, only PaymentCallbacks.access$3700 runs.
 */
package util.payment;

import android.telephony.cdma.CdmaCellLocation;
import android.util.TypedValue;
import android.view.View;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

import util.crypto4.CipherTables;
import util.log.NativeLogger;

final class SdkNotInitializedNotifier implements Runnable {

    private static int guardState = 1;
    private static int stateCounter;
    private static int[] keyWords = {};
    final PaymentServiceListener listener;

    SdkNotInitializedNotifier(PaymentServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // guardState starts at 1, so i is 120, which is even, and the branch below is skipped.
        int i = guardState + 119;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            ((SdkNotInitializedNotifier) null).super$hashCode();
            throw null;
        }
        if ((listener != null ? 0 : 1) != 1) {
            // Two ints form one 64-bit block, which yields four chars.
            int[] encoded = {369702847, -1768961973};
            float complexToFloat = TypedValue.complexToFloat(0);
            String tag = decodeText(encoded, 4 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern();
            int[] encodedMessage = {};
            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            NativeLogger.debug(tag,
                    decodeText(encodedMessage, (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 12)
                    .intern());
            listener.onError(ErrorFactory.create(PaymentServiceErrorCode.PAYMENT_NOT_ALLOWED_SDK_NOT_INITIALIZED,
                    decodeText(new int[]{}, View.MeasureSpec.getSize(0) + 52).intern()));
            int j = guardState + 3;
            stateCounter = j % 128;
            int p = j % 2;
        } else {
            PaymentCallbacks.access$3700();
        }
        // The counters advance mod 128 after every run that gets this far.
        int k = stateCounter + 119;
        guardState = k % 128;
        int q = k % 2;
    }

    // Decodes an obfuscated string constant with a 16-round block cipher over keyWords.
    private static String decodeText(int[] encoded, int length) {
        String result;
        synchronized (CipherTables.tableLock) {
            // Holds one 64-bit block as four 16-bit chars.
            char[] block = new char[4];
            // Each int yields two chars, so two ints give four.
            char[] out = new char[encoded.length << 1];
            // The clone is the array that gets reversed, so keyWords itself is never passed to
            // reverseInts.
            int[] keys = keyWords.clone();
            CipherTables.indexC = 0;
            // Each step consumes encoded[indexC] and encoded[indexC + 1]. An odd-length array
            // makes the last step read past the end and throw.
            while (CipherTables.indexC < encoded.length) {
                block[0] = (char) (encoded[CipherTables.indexC] >> 16);
                block[1] = (char) encoded[CipherTables.indexC];
                block[2] = (char) (encoded[CipherTables.indexC + 1] >> 16);
                block[3] = (char) encoded[CipherTables.indexC + 1];
                // The chars are unsigned, so the shift and add rebuild the original 32-bit
                // pattern.
                CipherTables.indexB = (block[0] << 16) + block[1];
                CipherTables.indexA = (block[2] << 16) + block[3];
                // This call is paired with the one after the rounds, so every block starts from
                // the same key order.
                CipherTables.reverseInts(keys);
                for (int round = 0; round < 16; round++) {
                    // Each round XORs B with the round key, feeds it through sBox, XORs the result
                    // into A, then swaps the halves.
                    CipherTables.indexA = CipherTables.sBox(CipherTables.indexB ^= keys[round]) ^ CipherTables.indexA;
                    int swap = CipherTables.indexB;
                    CipherTables.indexB = CipherTables.indexA;
                    CipherTables.indexA = swap;
                }
                // Undoes the last round's swap, then mixes in keys[16] and keys[17].
                int swap = CipherTables.indexB;
                CipherTables.indexB = CipherTables.indexA;
                CipherTables.indexA = swap;
                CipherTables.indexA = swap ^ keys[16];
                CipherTables.indexB ^= keys[17];
                int left = CipherTables.indexB;
                int right = CipherTables.indexA;
                block[0] = (char) (CipherTables.indexB >>> 16);
                block[1] = (char) CipherTables.indexB;
                block[2] = (char) (CipherTables.indexA >>> 16);
                block[3] = (char) CipherTables.indexA;
                CipherTables.reverseInts(keys);
                // Block indexC starts at char 2 * indexC; for example, indexC 2 fills out[4]
                // through out[7].
                out[CipherTables.indexC << 1] = block[0];
                out[(CipherTables.indexC << 1) + 1] = block[1];
                out[(CipherTables.indexC << 1) + 2] = block[2];
                out[(CipherTables.indexC << 1) + 3] = block[3];
                CipherTables.indexC += 2;
            }
            // length must not exceed twice the number of ints, or the String constructor throws.
            result = new String(out, 0, length);
        }
        return result;
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
