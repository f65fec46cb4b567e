package util.digitization;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.TPCResult;
import util.logging.StringPool;

// Logs the SDK callbacks and forwards them to the wrapped listener.
final class LoggingListener implements TPCSDKListener<String> {
    private static int stateCounter = 1;
    private static int stepCounter;
    private static char[] encodedChars = {};

    final TapAndPayProvisioning outer;
    final TPCSDKListener delegate;

    LoggingListener(final TapAndPayProvisioning outer, final TPCSDKListener delegate) {
        this.outer = outer;
        this.delegate = delegate;
    }

    @Override
    public final void onStart() {
        int k = stepCounter;
        int masked = k & 0x6b;
        int combined = -(-(k ^ 0x6b | masked));
        int next = ((masked | combined) << 1) - (combined ^ masked);
        stateCounter = next % 128;
        if ((next % 2 == 0 ? 25 : 12) != 12
                ? (!decodeString(false, new int[] {}, "").intern()
                .equals(decodeString(false, new int[] {}, "").intern()) ? 58 : 38)
                != 38
                : (!decodeString(true, new int[] {}, "").intern()
                .equals(decodeString(true, new int[] {}, "").intern()) ? 0 : 1) == 0) {
            StringPool.logError(TapAndPayProvisioning.getLogTag(),
                    decodeString(true, new int[] {}, "").intern());
            int step = stepCounter;
            int stepOr = step | 3;
            int stepNext = (stepOr << 1) - (~(step & 3) & stepOr);
            stateCounter = stepNext % 128;
            int stepParity = stepNext % 2;
        }
        this.delegate.onStart();
        final int m = stateCounter + 50;
        int n = ~m + ((m & ~0) << 1);
        stepCounter = n % 128;
        int n2 = n % 2;
    }

    @Override
    public final void onSuccess(final TPCResult<String> result) {
        int k = stateCounter;
        int masked = k & 0x4b;
        int combined = k ^ 0x4b | masked;
        int next = ((masked | combined) << 1) - (combined ^ masked);
        stepCounter = next % 128;
        if ((next % 2 != 0 ? 57 : 73) != 73
                ? !decodeString(true, new int[] {}, "").intern()
                .equals(decodeString(false, new int[] {}, "").intern())
                : !decodeString(true, new int[] {}, "").intern()
                .equals(decodeString(true, new int[] {}, "").intern())) {
            StringPool.logError(TapAndPayProvisioning.getLogTag(),
                    new StringBuilder()
                    .append(decodeString(false, new int[] {}, "").intern())
                    .append(result.getResult()).toString());
            int step = stateCounter;
            int stepSum = (step & 0x34) + (step | 0x34);
            int stepNext = ~stepSum + ((stepSum & ~0) << 1);
            stepCounter = stepNext % 128;
            int stepParity = stepNext % 2;
        }
        // The delegate only learns that the call succeeded.
        this.delegate.onSuccess(() -> {
            int n = stateCounter;
            int n2 = (n & 0x35) - ~(n | 0x35) - 1;
            stepCounter = n2 % 128;
            if ((n2 % 2 == 0 ? 0 : 1) != 0) {
                Boolean value = Boolean.TRUE;
                ((LoggingListener) null).superHashCode();
                throw null;
            }
            return Boolean.TRUE;
        });
        int n5 = stateCounter;
        int n = (n5 | 0x19) << 1;
        int n2 = -(~n5 & 0x19 | n5 & ~0x19);
        int n6 = (n & n2) + (n2 | n);
        stepCounter = n6 % 128;
        int n7 = n6 % 2;
    }

    @Override
    public final void onError(final TPCSDKException exception) {
        int k = stateCounter;
        int n = (k & ~0x11 | ~k & 0x11) + ((k & 0x11) << 1);
        stepCounter = n % 128;
        int n2 = n % 2;
        int walletCheck = exception.getExceptionType() == TPCSDKExceptionType.TPC_GPAY_NO_ACTIVE_WALLET ? 85 : 67;
        if (walletCheck != 67) {
            int step = stateCounter;
            int masked = step & 0x7b;
            int combined = step ^ 0x7b | masked;
            int stepNext = (masked & combined) + (combined | masked);
            stepCounter = stepNext % 128;
            int stepParity = stepNext % 2;
            if ((decodeString(true, new int[] {}, "").intern()
                    .equals(decodeString(true, new int[] {}, "").intern()) ? 21 : 47)
                    != 21) {
                int logStep = stepCounter;
                int logXor = logStep ^ 0x21;
                int logCarry = -(-((logStep & 0x21) << 1));
                int logNext = (logXor ^ logCarry) + ((logCarry & logXor) << 1);
                stateCounter = logNext % 128;
                String tag;
                String message;
                if ((logNext % 2 != 0 ? 90 : 17) != 90) {
                    tag = TapAndPayProvisioning.getLogTag();
                    message = decodeString(true, new int[] {}, "");
                } else {
                    tag = TapAndPayProvisioning.getLogTag();
                    message = decodeString(true, new int[] {}, "");
                }
                StringPool.logError(tag, message.intern());
                int afterLog = stateCounter;
                int afterMasked = afterLog & 0x29;
                int afterRest = (afterLog | 0x29) & ~afterMasked;
                int afterCarry = afterMasked << 1;
                int afterNext = (afterRest & afterCarry) + (afterRest | afterCarry);
                stepCounter = afterNext % 128;
                int afterParity = afterNext % 2;
            }
            TapAndPayProvisioning.getCardProvisioner(this.outer).requestActiveWallet(new NoActiveWalletHandler(this));
            int n3 = stateCounter;
            int n4 = n3 & ~0x79 | ~n3 & 0x79;
            int n5 = -(-((n3 & 0x79) << 1));
            int n6 = (n4 & n5) + (n5 | n4);
            stepCounter = n6 % 128;
            int n7 = n6 % 2;
        } else {
            if (!decodeString(true, new int[] {}, "").intern()
                    .equals(decodeString(true, new int[] {}, "").intern())) {
                StringPool.logError(TapAndPayProvisioning.getLogTag(),
                        new StringBuilder()
                        .append(decodeString(false, new int[] {}, "").intern())
                        .append(exception.getExceptionType().getErrorMsg()).toString());
                StringPool.logError(TapAndPayProvisioning.getLogTag(),
                        new StringBuilder()
                        .append(decodeString(true, new int[] {}, "").intern())
                        .append(exception.getExceptionType().getErrorCode()).toString());
                int logStep = stepCounter;
                int logXor = logStep & ~0x51 | ~logStep & 0x51;
                int logCarry = -(-((logStep & 0x51) << 1));
                int logNext = (logXor ^ logCarry) + ((logCarry & logXor) << 1);
                stateCounter = logNext % 128;
                int logParity = logNext % 2;
            }
            this.delegate.onError(exception);
            int n3 = stepCounter;
            int n4 = (n3 & 0x2f) + (n3 | 0x2f);
            stateCounter = n4 % 128;
            int n5 = n4 % 2;
        }
        int n3 = stepCounter;
        int n4 = n3 & 0x55;
        int n5 = n3 ^ 0x55 | n4;
        int n6 = (n4 & n5) + (n5 | n4);
        stateCounter = n6 % 128;
        int n7 = n6 % 2;
    }

    // Rebuilds a string from a slice of the encoded character table.
    private static String decodeString(boolean reverse, int[] params, String mask) {
        try {
            int step = stateCounter + 71;
            stepCounter = step % 128;
            byte[] maskBytes = (byte[]) ((step % 2 != 0 ? mask != null : mask != null) ? mask.getBytes("") : mask);
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = encodedChars;
            char[] chars = new char[length];
            System.arraycopy(table, offset, chars, 0, length);
            if (maskBytes != null) {
                char[] unmasked = new char[length];
                char previous = '\0';
                for (int index = 0; index < length; index++) {
                    int loopStep = stateCounter + 97;
                    stepCounter = loopStep % 128;
                    int loopParity = loopStep % 2;
                    if (maskBytes[index] == 1) {
                        unmasked[index] = (char) ((chars[index] << 1) + 1 - previous);
                    } else {
                        unmasked[index] = (char) ((chars[index] << 1) - previous);
                    }
                    previous = unmasked[index];
                }
                int afterMask = stepCounter + 37;
                stateCounter = afterMask % 128;
                int afterMaskParity = afterMask % 2;
                chars = unmasked;
            }
            if (rotation > 0) {
                int rotateStep = stepCounter + 31;
                stateCounter = rotateStep % 128;
                if (rotateStep % 2 == 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    System.arraycopy(copy, 1, chars, length * rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 0, length / rotation);
                } else {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
            }
            if ((reverse ? 1 : 0) == 1) {
                int reverseStep = stateCounter + 105;
                stepCounter = reverseStep % 128;
                char[] reversed;
                int index;
                if ((reverseStep % 2 != 0 ? 68 : 26) != 68) {
                    reversed = new char[length];
                    index = 0;
                } else {
                    reversed = new char[length];
                    index = 1;
                }
                for (; (index < length ? 94 : 58) != 58; index++) {
                    reversed[index] = chars[length - index - 1];
                }
                chars = reversed;
            }
            if (shift > 0) {
                int shiftStep = stateCounter + 15;
                stepCounter = shiftStep % 128;
                int shiftParity = shiftStep % 2;
                for (int index = 0; (index < length ? 0 : 1) == 0; index++) {
                    chars[index] -= params[2];
                }
            }
            String decoded = new String(chars);
            int endStep = stepCounter + 89;
            stateCounter = endStep % 128;
            int endParity = endStep % 2;
            return decoded;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
