/*
 * Wraps a card-digitization status listener: each callback may first log details through
 * StringPool.logError under the owner's log tag, then forwards to the wrapped listener. Two static
 * counters, shared by every instance, are advanced modulo 128 on each call and pick which pair of
 * decoded strings is compared before logging. onSuccess passes on a replacement result that reads
 * the original only when getResult is called. decryptString builds each logged text from a slice
 * of charTable.
 */
package util.digitization;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.TPCResult;
import com.galtador.tpcsdk.provisioning.CardDigitizationStatus;
import util.logging.StringPool;

final class StatusListenerWrapper implements TPCSDKListener<CardDigitizationStatus>{

    /**
     * Receives every callback, after any logging, with the original arguments or, for onSuccess, a
     * deferring result.
     */
    final TPCSDKListener listener;

    final TapAndPayProvisioning owner;

    StatusListenerWrapper(TapAndPayProvisioning tapAndPayProvisioning, TPCSDKListener tpcsdkListener){
        this.owner = tapAndPayProvisioning;
        this.listener = tpcsdkListener;
    }

    @Override
    public final void onStart() {
        // These two lines reduce to (stateIndex + 45) % 128; for example, stateIndex 0 gives 45.
        transactState = (stateIndex ^ 45 | stateIndex & 45) << 1;
        transactState = (((transactState ^ -(stateIndex ^ 45)) + ((transactState & -(stateIndex ^ 45)) << 1)) % 128);
        // Logging happens only when the two decoded strings differ.
        if (!decryptString(null, true, new int[]{}).intern()
                .equals(decryptString(null, true, new int[]{}).intern())) {
            transactState = (stateIndex + 20 - 1) % 128;
            StringPool.logError(TapAndPayProvisioning.getLogTag(), decryptString("", false, new int[]{}).intern());
            // Reduces to (transactState + 9) % 128.
            stateIndex = ((transactState & ~9 | ~transactState & 9) + ((transactState & 9) << 1)) % 128;
        }
        listener.onStart();
        // (s & 51) + (s | 51) equals s + 51.
        transactState = ((stateIndex & 51) + (stateIndex | 51)) % 128;
    }

    @Override
    public final void onSuccess(final TPCResult<CardDigitizationStatus> result) {
        // sum is transactState + 87; from the initial transactState of 1 it is 88, so stateIndex
        // becomes 88 and the even branch is used.
        int sum = ((transactState | 87) & ~(transactState & 87)) + ((transactState & 87) << 1);
        stateIndex = sum % 128;
        if (sum % 2 == 0
                ? !decryptString(null, true, new int[]{}).intern().equals(decryptString(null, true, new int[]{}).intern())
                : !decryptString(null, false, new int[]{}).intern().equals(decryptString(null, true, new int[]{}).intern())) {
            // Logs the digitization status, then the token reference id.
            StringPool.logError(TapAndPayProvisioning.getLogTag(), decryptString("", false, new int[]{}).intern() + result.getResult().getGpayDigitizationStatus());
            StringPool.logError(TapAndPayProvisioning.getLogTag(), decryptString("", true, new int[]{}).intern() + result.getResult().getTokenReferenceId());
            transactState = ((stateIndex & 35) + (stateIndex ^ 35 | stateIndex & 35)) % 128;
        }

        // The wrapper calls result.getResult() only when the receiver asks for it.
        listener.onSuccess(new TPCResult<CardDigitizationStatus>() {
            @Override
            public final CardDigitizationStatus getResult() {
                int counter = stateIndex + 99;
                transactState = counter % 128;
                CardDigitizationStatus res = result.getResult();
                // When stateIndex + 99 is even, getResult throws instead of returning; stateIndex
                // 1 gives 100 and throws.
                if (counter % 2 == 0) {
                    throw new NullPointerException();
                }
                // These lines reduce to stateIndex = (transactState + 67) % 128.
                int low = transactState & 67;
                int mixed = transactState ^ 67 | low;
                stateIndex = ((low & mixed) + (mixed | low)) % 128;
                return res;
            }

        });

        // Since -~x - 1 equals x, this is (stateIndex + 113) % 128.
        transactState = ((stateIndex & ~113 | ~stateIndex & 113) - ~((stateIndex & 113) << 1) - 1) % 128;
    }

    @Override
    public final void onError(TPCSDKException exception) {
        // sum is transactState + 55; its parity selects which comparison guards logging.
        int sum = (transactState & ~55 | ~transactState & 55) + ((transactState & 55) << 1);
        stateIndex = sum % 128;
        if (sum % 2 != 0
                ? !decryptString(null, false, new int[]{}).intern().equals(decryptString(null, false, new int[]{}).intern())
                : !decryptString(null, true, new int[]{}).intern().equals(decryptString(null, true, new int[]{}).intern())) {
            // Logs the error message, then the error code, from the exception's type.
            StringPool.logError(TapAndPayProvisioning.getLogTag(), decryptString(null, true, new int[]{}).intern() + exception.getExceptionType().getErrorMsg());
            StringPool.logError(TapAndPayProvisioning.getLogTag(), decryptString("", true, new int[]{}).intern() + exception.getExceptionType().getErrorCode());
            stateIndex = (((transactState ^ 75) + ((transactState & 75) << 1)) % 128);
        }

        listener.onError(exception);

        // Reduces to (stateIndex + 1) % 128.
        transactState = (((stateIndex & ~1 | ~stateIndex & 1) + ((stateIndex & 1) << 1)) % 128);
    }

    // Rolling counters updated on every call.
    private static int transactState = 1;
    /**
     * Starts at 0 and, like transactState, is only ever assigned values reduced modulo 128.
     */
    private static int stateIndex;
    /**
     * Every decoded string is copied from here, so offset + length must fit inside it or arraycopy
     * throws.
     */
    private static char[] charTable = {};

    /**
     * Decodes a string from a slice of charTable; layout holds offset, length, shift and rotation.
     */
    private static String decryptString(String str, boolean reverse, int[] layout) {
        try {
            byte[] bytes = null;
            if (str != null) {
                transactState = (stateIndex + 69) % 128;
                bytes = str.getBytes("");
            }
            // layout must hold at least four entries.
            int offset = layout[0];
            int length = layout[1];
            int shift = layout[2];
            int rotation = layout[3];
            char[] chars = new char[length];
            System.arraycopy(charTable, offset, chars, 0, length);
            if (bytes != null) {
                char[] decoded = new char[length];
                char previous = 0;
                // Each output char is twice the table char, plus one when the matching byte is 1,
                // minus the previous output char; table char 97 with byte 1 and previous 0 gives
                // 195.
                for (int i = 0; i < length; i += 1) {
                    stateIndex = (transactState + 77) % 128;
                    if (bytes[i] == 1) {
                        decoded[i] = (char) (((chars[i] << 1) + 1) - previous);
                    } else {
                        decoded[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = decoded[i];
                }
                chars = decoded;
            }
            // Rotates left: "abcde" with rotation 2 becomes "cdeab".
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }
            // Reversal comes after rotation, so swapping the two steps changes the result.
            if (reverse) {
                char[] reversed = new char[length];
                for (int i = 0; i < length; i += 1) {
                    reversed[i] = chars[(length - i) - 1];
                }
                transactState = ((stateIndex + 125) % 128);
                chars = reversed;
            }
            // Subtracts the shift from every char as the final step.
            if (shift > 0) {
                for (int i = 0; i < length; i += 1) {
                    chars[i] = (char) (chars[i] - layout[2]);
                }
            }
            return new String(chars);
        } catch (Throwable undeclared) {
            // Any failure leaves unchanged, without being wrapped.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so a checked exception escapes without a throws clause; the
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
