/*
 * Delivers fetched terms and conditions to the listener of the TermsFetchTask that posted it,
 * together with that task's termsKey. Before the callback, run writes one entry through Logger2
 * and one through NativeLogger, with tag and message produced by decodeWithParams.
 * decodeWithParams copies a slice of charTable, can rebuild it from a bit pattern, rotate it,
 * reverse it and subtract a shift. It does this under DecodeState's lock because its loops use
 * that class's static position field. Any throwable it meets is rethrown unwrapped through
 * sneakyThrow.
 */
package util.eligibility;

import util.h.xy.codec.Logger2;
import util.log.NativeLogger;
import util.enrollment.TermsAndConditionsImpl;
import util.crypto4.DecodeState;

final class ResultSuccessTask implements Runnable {
    private static int flowCounterB;
    private static int flowCounterA = 1;
    private static char[] charTable = {};
    /**
     * Passed on unchanged to onSuccess.
     */
    final TermsAndConditionsImpl terms;
    final /* synthetic */ TermsFetchTask outer;

    ResultSuccessTask(TermsFetchTask termsFetchTask, TermsAndConditionsImpl terms) {
        this.outer = termsFetchTask;
        this.terms = terms;
    }

    @Override
    public final void run() {
        int step = flowCounterA + 67;
        flowCounterB = step % 128;
        int stepParity = step % 2;
        String tag = EligibilityService.TAG;
        Logger2.log(ResultSuccessTask.decodeWithParams(true, new int[0], "").intern(), ResultSuccessTask.decodeWithParams(true, new int[0], "").intern());
        NativeLogger.debug(ResultSuccessTask.decodeWithParams(false, new int[0], "").intern(), ResultSuccessTask.decodeWithParams(true, new int[0], "").intern());
        // Key and listener are both read from the posting TermsFetchTask when this task runs.
        this.outer.listener.onSuccess(this.outer.termsKey, this.terms);
        int nextStep = flowCounterA + 29;
        flowCounterB = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    // Decodes an obfuscated string constant: bit expansion, rotation, optional reversal and shift.
    private static String decodeWithParams(boolean reverse, int[] params, String bits) {
        try {
            // getBytes with a charset name can throw the checked UnsupportedEncodingException,
            // which the surrounding try passes on; a null bits string leaves bitBytes null and
            // skips expansion.
            byte[] bitBytes = (byte[]) (bits != null ? bits.getBytes("") : bits);
            String result;
            synchronized (DecodeState.lock) {
                // params holds offset, length, shift and rotation in that order, so it needs at
                // least four entries, and offset plus length must lie within charTable.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = charTable;
                char[] chars = new char[length];
                System.arraycopy(table, offset, chars, 0, length);
                if (bitBytes != null) {
                    char[] expanded = new char[length];
                    DecodeState.position = 0;
                    char previous = '\0';
                    // Each char is doubled, gets 1 added where its byte is 1, and has the previous
                    // expanded char subtracted; chars 3 and 5 with bytes 1 and 0 give 7, then 10
                    // minus 7 is 3. bitBytes must hold at least length bytes.
                    while (DecodeState.position < length) {
                        if (bitBytes[DecodeState.position] == 1) {
                            expanded[DecodeState.position] = (char) ((chars[DecodeState.position] << 1) + 1 - previous);
                        } else {
                            expanded[DecodeState.position] = (char) ((chars[DecodeState.position] << 1) - previous);
                        }
                        previous = expanded[DecodeState.position];
                        DecodeState.position++;
                    }
                    chars = expanded;
                }
                // Rotates left: the first rotation chars move to the end, so ABCDE with rotation 2
                // becomes CDEAB; rotation must not exceed length.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int remaining = length - rotation;
                    System.arraycopy(copy, 0, chars, remaining, rotation);
                    System.arraycopy(copy, rotation, chars, 0, remaining);
                }
                // Reversal follows rotation, and swapping these two steps would change the result.
                if (reverse) {
                    char[] reversed = new char[length];
                    DecodeState.position = 0;
                    while (DecodeState.position < length) {
                        reversed[DecodeState.position] = chars[length - DecodeState.position - 1];
                        DecodeState.position++;
                    }
                    chars = reversed;
                }
                // Every char is lowered by the shift, which is read again from params[2].
                if (shift > 0) {
                    DecodeState.position = 0;
                    while (DecodeState.position < length) {
                        chars[DecodeState.position] = (char) (chars[DecodeState.position] - params[2]);
                        DecodeState.position++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            // The throwable leaves unchanged; since sneakyThrow always throws, its return value is
            // never used.
            throw ResultSuccessTask.<RuntimeException>sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time, which lets a checked exception be thrown
        // from a method that does not declare it.
        throw (T) thrown;
    }
}
