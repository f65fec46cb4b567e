/*
 * Wraps a TPCSDKListener so that SDK callbacks can be logged through StringPool.logError, under
 * TapAndPayProvisioning's log tag, before they are passed on. LoggingListener handles
 * String-result callbacks. Start and error callbacks reach the wrapped delegate, and success
 * reaches it as a result that reports true. The no-active-wallet error is instead turned into a
 * wallet request on the outer provisioning object's card provisioner. The nested BooleanListener
 * sends Boolean callbacks to the same delegate through its LoggingListener. Log texts come from
 * two decoders, decodeString and decrypt, and each class steps its own pair of static counters,
 * reduced with % 128, on every callback and decode.
 */
package util.digitization;

import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.TPCResult;
import util.logging.StringPool;

// Logs the SDK callbacks and forwards them to the wrapped listener.
final class LoggingListener implements TPCSDKListener<String> {
    /**
     * Static, so all LoggingListener instances share them; most updates read one counter and store
     * the result in the other.
     */
    private static int stateCounter = 1;
    private static int stepCounter;
    private static char[] encodedChars = {};

    /**
     * Provisioning object whose card provisioner is asked for an active wallet when onError sees
     * the no-active-wallet type.
     */
    final TapAndPayProvisioning outer;
    /**
     * Declared with a raw type, so both the String-path and the Boolean-path callbacks can be
     * forwarded to it.
     */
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
        // Adds 0x6b to k: combined is k | 0x6b, and twice that minus (combined ^ masked) equals (k
        // | 0x6b) + (k & 0x6b); with k = 0 this gives 214 - 107 = 107.
        int next = ((masked | combined) << 1) - (combined ^ masked);
        stateCounter = next % 128;
        // Both parity arms reduce to the same test: log only when the two decoded strings differ;
        // even next compares two non-reversed decodes, odd next two reversed ones.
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
            // stepOr doubled minus (step ^ 3) equals step + 3, so stateCounter becomes
            // (stepCounter + 3) % 128.
            int stepNext = (stepOr << 1) - (~(step & 3) & stepOr);
            stateCounter = stepNext % 128;
            int stepParity = stepNext % 2;
        }
        // Forwarded whether or not the log line ran.
        this.delegate.onStart();
        final int m = stateCounter + 50;
        // ~m + 2m equals m - 1, so stepCounter ends as (stateCounter + 49) % 128; stateCounter 107
        // gives 156 % 128 = 28.
        int n = ~m + ((m & ~0) << 1);
        stepCounter = n % 128;
        int n2 = n % 2;
    }

    @Override
    public final void onSuccess(final TPCResult<String> result) {
        int k = stateCounter;
        int masked = k & 0x4b;
        int combined = k ^ 0x4b | masked;
        // Same identity as onStart: next is stateCounter + 0x4b, so stateCounter 0 gives 75.
        int next = ((masked | combined) << 1) - (combined ^ masked);
        stepCounter = next % 128;
        // Odd next compares a reversed decode with a non-reversed one, even next two reversed
        // ones; the log runs when the chosen pair differs.
        if ((next % 2 != 0 ? 57 : 73) != 73
                ? !decodeString(true, new int[] {}, "").intern()
                .equals(decodeString(false, new int[] {}, "").intern())
                : !decodeString(true, new int[] {}, "").intern()
                .equals(decodeString(true, new int[] {}, "").intern())) {
            // The SDK's String result is appended to a decoded prefix, and this log line is its
            // only use.
            StringPool.logError(TapAndPayProvisioning.getLogTag(),
                    new StringBuilder()
                    .append(decodeString(false, new int[] {}, "").intern())
                    .append(result.getResult()).toString());
            int step = stateCounter;
            int stepSum = (step & 0x34) + (step | 0x34);
            // stepSum is step + 0x34, and ~stepSum + 2 * stepSum is stepSum - 1, so stepCounter
            // gets (stateCounter + 51) % 128.
            int stepNext = ~stepSum + ((stepSum & ~0) << 1);
            stepCounter = stepNext % 128;
            int stepParity = stepNext % 2;
        }
        // The delegate only learns that the call succeeded.
        this.delegate.onSuccess(() -> {
            // Runs at each getResult call rather than once, moving stepCounter to stateCounter +
            // 0x35 every time.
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
        // n is 2 * (n5 | 0x19) and n2 is -(n5 ^ 0x19), so n6 is n5 + 0x19; 0 gives 25.
        int n6 = (n & n2) + (n2 | n);
        stepCounter = n6 % 128;
        int n7 = n6 % 2;
    }

    @Override
    public final void onError(final TPCSDKException exception) {
        int k = stateCounter;
        // (k ^ 0x11) plus twice (k & 0x11) is k + 0x11.
        int n = (k & ~0x11 | ~k & 0x11) + ((k & 0x11) << 1);
        stepCounter = n % 128;
        int n2 = n % 2;
        // 85 marks the no-active-wallet type; any other type yields 67 and goes to the else
        // branch, which logs it and forwards it.
        int walletCheck = exception.getExceptionType() == TPCSDKExceptionType.TPC_GPAY_NO_ACTIVE_WALLET ? 85 : 67;
        if (walletCheck != 67) {
            int step = stateCounter;
            int masked = step & 0x7b;
            int combined = step ^ 0x7b | masked;
            int stepNext = (masked & combined) + (combined | masked);
            stepCounter = stepNext % 128;
            int stepParity = stepNext % 2;
            // Logs only when two decodes with identical arguments differ in text.
            if ((decodeString(true, new int[] {}, "").intern()
                    .equals(decodeString(true, new int[] {}, "").intern()) ? 21 : 47)
                    != 21) {
                int logStep = stepCounter;
                int logXor = logStep ^ 0x21;
                int logCarry = -(-((logStep & 0x21) << 1));
                // The sum of xor and carry is stepCounter + 0x21, stored in stateCounter.
                int logNext = (logXor ^ logCarry) + ((logCarry & logXor) << 1);
                stateCounter = logNext % 128;
                String tag;
                String message;
                // Both parity arms pick the same tag and the same decode, so parity does not
                // change the message.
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
                // afterRest is afterLog ^ 0x29 and afterCarry is twice (afterLog & 0x29), so
                // stepCounter becomes afterLog + 0x29.
                int afterNext = (afterRest & afterCarry) + (afterRest | afterCarry);
                stepCounter = afterNext % 128;
                int afterParity = afterNext % 2;
            }
            // The request gets a NoActiveWalletHandler built around this listener; this branch
            // never calls delegate.onError.
            TapAndPayProvisioning.getCardProvisioner(this.outer).requestActiveWallet(new NoActiveWalletHandler(this));
            int n3 = stateCounter;
            int n4 = n3 & ~0x79 | ~n3 & 0x79;
            int n5 = -(-((n3 & 0x79) << 1));
            // n4 and n5 are the xor and carry of n3 with 0x79, so stepCounter becomes n3 + 0x79.
            int n6 = (n4 & n5) + (n5 | n4);
            stepCounter = n6 % 128;
            int n7 = n6 % 2;
        } else {
            // The error message and code are logged as two separate lines, each after its own
            // decoded prefix.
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
            // Forwarded after logging, with the same exception object.
            this.delegate.onError(exception);
            int n3 = stepCounter;
            // stateCounter becomes (stepCounter + 0x2f) % 128.
            int n4 = (n3 & 0x2f) + (n3 | 0x2f);
            stateCounter = n4 % 128;
            int n5 = n4 % 2;
        }
        // Runs after either branch, so both end with stateCounter = (stepCounter + 0x55) % 128.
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
            // The try covers the whole decode, so any failure, checked or not, leaves through
            // rethrow.
            int step = stateCounter + 71;
            stepCounter = step % 128;
            // A non-null mask becomes bytes that flag, per position, whether 1 is added while
            // unfolding; a null mask skips that stage.
            byte[] maskBytes = (byte[]) ((step % 2 != 0 ? mask != null : mask != null) ? mask.getBytes("") : mask);
            // params must hold four values in this order: offset, length, shift, rotation.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = encodedChars;
            char[] chars = new char[length];
            // Working on a copy leaves the shared table unchanged by the stages below.
            System.arraycopy(table, offset, chars, 0, length);
            if (maskBytes != null) {
                char[] unmasked = new char[length];
                char previous = '\0';
                for (int index = 0; index < length; index++) {
                    int loopStep = stateCounter + 97;
                    stepCounter = loopStep % 128;
                    int loopParity = loopStep % 2;
                    // Each output char is twice the stored char plus the flag, minus the previous
                    // output; stored 3 and 4 with flags 1 and 0 give 7, then 8 - 7 = 1.
                    if (maskBytes[index] == 1) {
                        unmasked[index] = (char) ((chars[index] << 1) + 1 - previous);
                    } else {
                        unmasked[index] = (char) ((chars[index] << 1) - previous);
                    }
                    // previous carries the running value, so each char depends on all earlier ones
                    // and the loop must run front to back.
                    previous = unmasked[index];
                }
                int afterMask = stepCounter + 37;
                stateCounter = afterMask % 128;
                int afterMaskParity = afterMask % 2;
                chars = unmasked;
            }
            // A rotation of zero or less skips this stage.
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
                    // Rotates left by rotation, moving the first rotation chars to the end; length
                    // 5 and rotation 2 turn abcde into cdeab.
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
            }
            // Reversal runs after unmasking and rotation, so the stage order shapes the final
            // text.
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
                    // Each output position takes the char mirrored from the end; for length 3,
                    // position 0 takes chars[2].
                    reversed[index] = chars[length - index - 1];
                }
                chars = reversed;
            }
            // Applied last, lowering every char by params[2], which is the same value as shift.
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
            // Because rethrow returns a RuntimeException type, this can be written as a throw, and
            // the compiler treats the catch as ending the method.
            throw rethrow(thrown);
        }
    }

    /**
     * Throws the Throwable unchanged: the cast to the type parameter is unchecked and erased, so
     * checked exceptions escape without being declared or wrapped, and the method never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    // The TPCSDKListener<Boolean> form: logs, then hands the result to the outer listener's delegate.
    static final class BooleanListener implements TPCSDKListener<Boolean> {

    /**
     * XOR key used to decrypt obfuscated strings.
     */
    private static long k = 5388053374375936966L;

    // State counters that are only updated to obscure the control flow.
    private static int flowState = 1;
    private static int flowCounter;
    /**
     * LoggingListener whose delegate receives these callbacks; the counters and decrypt here are
     * separate from LoggingListener's.
     */
    final LoggingListener outer;

    BooleanListener(LoggingListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onStart() {
        int i = flowState + 65 - 1;
        // i is flowState + 64, and ~i + 2i is i - 1, so flowCounter becomes (flowState + 63) %
        // 128; flowState 1 gives 64.
        int i1 = ~i + ((i & ~0) << 1);
        flowCounter = i1 % 128;
        int i2 = i1 % 2;
        int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
        int i3 = packedPositionGroup & 0x914f;
        int i4 = (packedPositionGroup ^ 0x914f | i3) << 1;
        int i5 = -((packedPositionGroup | 0x914f) & ~i3);
        // i4 is 2 * (p | 0x914f) and i5 is -(p ^ 0x914f), so the key is p + 0x914f; p = 0 gives
        // 0x914f.
        String s = decrypt("", (i4 & i5) + (i5 | i4)).intern();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // i6 is minus the sign of the elapsed time and i7 is i6 + 1, so the key below is 0x9150 +
        // i6, which is 0x914f when elapsedRealtime is positive.
        int i6 = -(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        int i7 = -((i6 | 0xffffffff) & ~(i6 & ~0));
        boolean equals = s.equals(decrypt("", (i7 & 0x9150) + (i7 | 0x9150) - 0 - 1)
                .intern());
        // The log runs only when the two decrypted strings differ.
        if ((equals ? '4' : 'F') != '4') {
            int state = flowState;
            int i8 = state & 0x37;
            int i9 = -(-(state ^ 0x37 | i8));
            int i10 = (i8 & i9) + (i9 | i8);
            flowCounter = i10 % 128;
            String tag;
            String message;
            if ((i10 % 2 != 0 ? 77 : 96) != 77) {
                tag = TapAndPayProvisioning.getLogTag();
                int i11 = -TextUtils.lastIndexOf("", '0', 0);
                int i12 = i11 ^ 0x4b06;
                int i13 = -(-((i11 & 0x4b06) << 1));
                // i12 + i13 is i11 + 0x4b06, where i11 is minus the lastIndexOf result.
                message = decrypt("", (i12 & i13) + (i13 | i12));
            } else {
                tag = TapAndPayProvisioning.getLogTag();
                // Java uses only the low five bits of an int shift count.
                message = decrypt("", 25925 >>> TextUtils.lastIndexOf("", '\u001a', 1));
            }
            StringPool.logError(tag, message.intern());
            int state2 = flowState;
            int i11 = state2 ^ 0x49;
            int i12 = (state2 & 0x49 | i11) << 1;
            int i13 = -i11;
            // i12 is 2 * (state2 | 0x49) and i13 is -(state2 ^ 0x49), so flowCounter becomes
            // state2 + 0x49.
            int i14 = (i12 ^ i13) + ((i12 & i13) << 1);
            flowCounter = i14 % 128;
            int i15 = i14 % 2;
        }
        // Goes to LoggingListener's delegate directly, so LoggingListener.onStart's logging does
        // not run on this path.
        this.outer.delegate.onStart();
        int counter = flowCounter;
        int i8 = (counter & 0x77) + (counter | 0x77);
        flowState = i8 % 128;
        int i9 = i8 % 2;
    }

    @Override
    public final void onSuccess(final TPCResult<Boolean> tpcResult) {
        // i is flowCounter + 61, and its parity picks which decrypted pair is compared.
        int i = (flowCounter + 62) - 1;
        flowState = i % 128;
        check: {
            // In both arms, equal decrypted strings leave the labelled block and skip the log;
            // only differing strings reach it.
            if ((i % 2 == 0 ? 12 : 1) != 12) {
                int mode = View.MeasureSpec.getMode(0);
                int i1 = (mode ^ 0x914f | mode & 0x914f) << 1;
                int i2 = -(mode & ~0x914f | ~mode & 0x914f);
                String s = decrypt("", (i1 & i2) + (i2 | i1)).intern();
                // The shift by 24 keeps only the top byte of the cache size before the same x +
                // 0x914f key sum.
                int i3 = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
                int i4 = i3 & 0x914f;
                int i5 = (i3 ^ 0x914f | i4) << 1;
                int i6 = -((i3 | 0x914f) & ~i4);
                if ((!s.equals(decrypt("", (i5 ^ i6) + ((i6 & i5) << 1))
                        .intern()) ? 49 : 71) != 49) {
                    break check;
                }
            } else {
                int i1 = -(-View.MeasureSpec.getMode(1));
                String s = decrypt("",
                        ((i1 | 0x914f) << 1) - (i1 & ~0x914f | ~i1 & 0x914f)).intern();
                int maximumDrawingCacheSize = ViewConfiguration.getMaximumDrawingCacheSize();
                if ((!s.equals(decrypt("",
                        37199 / ((maximumDrawingCacheSize ^ 0x48) - ~-(-((maximumDrawingCacheSize & 0x48) << 1)) - 1))
                        .intern()) ? 66 : 28) == 28) {
                    break check;
                }
            }
            String tag = TapAndPayProvisioning.getLogTag();
            int i1 = -TextUtils.indexOf("", '0', 0, 0);
            // i2 is i1 + 1, so the key below is i1 + 0x34fe.
            int i2 = -(~i1 & ~0 | i1 & 0);
            StringPool.logError(tag, decrypt("",
                    (i2 ^ 0x34fe) + ((i2 & 0x34fe) << 1) - 1).intern());
            int counter = flowCounter;
            // flowState becomes (flowCounter + 0x13) % 128.
            int i3 = ((counter | 0x13) << 1) - (counter ^ 0x13);
            flowState = i3 % 128;
            int i4 = i3 % 2;
        }
        // Reads tpcResult.getResult() at each call, so the delegate sees the SDK's Boolean, and
        // each call updates flowState twice.
        this.outer.delegate.onSuccess(() -> {
            int counter1 = flowCounter;
            int i7 = counter1 & 3;
            int i8 = -(-(counter1 ^ 3 | i7));
            int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
            flowState = i9 % 128;
            int i10 = i9 % 2;
            Boolean bool = tpcResult.getResult();
            int counter2 = flowCounter;
            int i11 = (counter2 | 0x49) << 1;
            int i12 = -(~counter2 & 0x49 | counter2 & ~0x49);
            int i13 = (i11 & i12) + (i12 | i11);
            flowState = i13 % 128;
            if ((i13 % 2 == 0 ? 1 : 0) == 1) {
                ((LoggingListener) null).superHashCode();
                throw null;
            }
            return bool;
        });
        int counter = flowCounter;
        // ~-x is x - 1, so i1 reduces to 2 * (counter | 0x2d) - (counter ^ 0x2d), which is counter
        // + 0x2d.
        int i1 = ((counter ^ 0x2d | counter & 0x2d) << 1) - ~-(~counter & 0x2d | counter & ~0x2d) - 1;
        flowState = i1 % 128;
        int i2 = i1 % 2;
    }

    @Override
    public final void onError(TPCSDKException tPCSDKException) {
        int i = flowCounter + 63 - 1;
        // i | -1 is always -1, so i1 = -2 + i + 1, which is flowCounter + 61.
        int i1 = ((i | 0xffffffff) << 1) - ~i;
        flowState = i1 % 128;
        check: {
            if ((i1 % 2 == 0 ? 0 : 1) != 0) {
                int lastIndexOf = TextUtils.lastIndexOf("", '0');
                int i2 = lastIndexOf | 0x9150;
                int i3 = i2 << 1;
                int i4 = -(~(lastIndexOf & 0x9150) & i2);
                String s = decrypt("", (i3 ^ i4) + ((i4 & i3) << 1))
                        .intern();
                int i5 = ViewConfiguration.getScrollDefaultDelay() >> 16;
                int i6 = i5 & 0x914f;
                int i7 = (0x914f | i5) & ~i6;
                int i8 = i6 << 1;
                // i7 and i8 are the xor and carry of i5 with 0x914f, so the key is i5 + 0x914f.
                if (s.equals(decrypt("", ((i7 | i8) << 1) - (i7 ^ i8))
                        .intern())) {
                    break check;
                }
            } else {
                int lastIndexOf = TextUtils.lastIndexOf("", '~');
                int i2 = (lastIndexOf ^ 0x9150 | lastIndexOf & 0x9150) << 1;
                int i3 = -(lastIndexOf & ~0x9150 | 0x9150 & ~lastIndexOf);
                String s = decrypt("", (i2 ^ i3) + ((i3 & i2) << 1))
                        .intern();
                int scrollDefaultDelay = ViewConfiguration.getScrollDefaultDelay();
                int i4 = scrollDefaultDelay & 0x5e;
                if (s.equals(decrypt("",
                        (i4 + (scrollDefaultDelay ^ 0x5e | i4)) * 37199).intern())) {
                    break check;
                }
            }
            // Message and code go out as two lines; unlike LoggingListener.onError, there is no
            // no-active-wallet branch here.
            String tag = TapAndPayProvisioning.getLogTag();
            StringBuilder builder = new StringBuilder();
            int i2 = -AndroidCharacter.getMirror('0');
            int i3 = ~i2 & 0x95e7 | ~0x95e7 & i2;
            int i4 = -(-((i2 & 0x95e7) << 1));
            StringPool.logError(tag, builder.append(decrypt("",
                    ((i3 | i4) << 1) - (i4 ^ i3)).intern()).append(tPCSDKException
                    .getExceptionType().getErrorMsg()).toString());
            String tag1 = TapAndPayProvisioning.getLogTag();
            StringBuilder builder1 = new StringBuilder();
            // The key is i6 + i7, which equals i5 + 0xb989.
            int i5 = -TextUtils.getCapsMode("", 0, 0);
            int i6 = i5 & 0xb989;
            int i7 = -(-(i5 ^ 0xb989 | i6));
            StringPool.logError(tag1, builder1.append(decrypt("",
                    ((i6 | i7) << 1) - (i7 ^ i6)).intern()).append(tPCSDKException
                    .getExceptionType().getErrorCode()).toString());
            int i8 = flowState + 45;
            flowCounter = i8 % 128;
            int i9 = i8 % 2;
        }
        // Forwarded whether or not the log block was skipped.
        this.outer.delegate.onError(tPCSDKException);
        int i5 = flowCounter + 23;
        flowState = i5 % 128;
        int i6 = i5 % 2;
    }

    /**
     * Decrypts the given obfuscated string.
     *
     * @param str String to be decrypted
     * @param key Per-character key factor
     * @return (String) Returns the decrypted content.
     */
    private static String decrypt(String str, int key) {
        Object obj = str;
        int i1 = flowCounter + 123;
        flowState = i1 % 128;
        int i2 = i1 % 2;
        int i = 0;
        if ((i2 == 0 ? 1 : 0) != 0) {
            ((LoggingListener) null).superHashCode();
            throw null;
        }
        // If str is null, obj stays null, so the chars.length read below throws a
        // NullPointerException.
        if (str != null) {
            obj = str.toCharArray();
            int i4 = flowState + 53;
            flowCounter = i4 % 128;
            int i5 = i4 % 2;
        }
        char[] chars = (char[]) obj;
        char[] result = new char[chars.length];
        while ((i < chars.length ? 59 : 96) == 59) {
            int counter = flowCounter;
            int i4 = counter + 55;
            flowState = i4 % 128;
            int i5 = i4 % 2;
            // Each char is XORed with index * key and with k, then cut to 16 bits; XOR undoes
            // itself, so the same key maps the output back to the input, and index 0 ignores key.
            result[i] = (char) (int) (chars[i] ^ i * key ^ k);
            i++;
            int i6 = counter + 59;
            flowState = i6 % 128;
            int i7 = i6 % 2;
        }
        return new String(result);
    }

    private int superHashCode() {
        return super.hashCode();
    }
    }
}
