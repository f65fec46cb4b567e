/*
 * Delivers a completion result: run logs two pairs of strings built by a private decoder, then
 * passes the stored data string to the listener of its ProvisionTask. decodeString copies a slice
 * of a shared char table and applies up to four steps in a fixed order. All of these steps run
 * under DecodeState.lock because they share DecodeState.position as their loop index.
 */
package util.eligibility;

import java.io.UnsupportedEncodingException;

import util.h.xy.codec.Logger2;
import util.crypto4.DecodeState;
import util.log.NativeLogger;

final class TermsCompletionTask implements Runnable {

    private static int stateIndex = 1;
    private static int stateCounter;
    private static char[] encodedTable = {};
    final ProvisionTask provisionTask;
    final String data;

    TermsCompletionTask(ProvisionTask provisionTask, String data) {
        this.provisionTask = provisionTask;
        this.data = data;
    }

    @Override
    public final void run() {
        stateIndex = (stateCounter + 67) % 128;

        Logger2.log(decodeString(true, new int[]{}, "").intern(),
                decodeString(false, new int[]{}, "").intern());
        NativeLogger.debug(decodeString(false, new int[]{}, "").intern(),
                decodeString(true, new int[]{}, "").intern());

        provisionTask.listener.onComplete(data);
        stateIndex = (stateCounter + 81) % 128;
    }

    /**
     * Decodes an obfuscated string from the encoded table.
     */
    private static String decodeString(boolean p1, int[] p2, String p3) {
        // A non-null p3 is turned into the flag bytes read by the first step; a null p3 skips that
        // step entirely.
        try {
            byte[] bytes = p3 != null ? p3.getBytes("") : null;
            synchronized (DecodeState.lock) {
                // p2 must hold at least four entries, in this order: table start, length, shift
                // and rotation.
                int start = p2[0];
                int length = p2[1];
                int shift = p2[2];
                int rotation = p2[3];
                char[] decoded = new char[length];
                System.arraycopy(encodedTable, start, decoded, 0, length);

                // Each output is twice the table char plus the flag bit minus the previous output;
                // for example 50 with flag 1 after nothing gives 101, then 60 with flag 0 gives
                // 120 - 101 = 19.
                if (bytes != null) {
                    char[] buffer = new char[length];
                    DecodeState.position = 0;
                    char previous = '\0';
                    while (DecodeState.position < length) {
                        if (bytes[DecodeState.position] == 1) {
                            buffer[DecodeState.position] =
                                    (char) ((decoded[DecodeState.position] << 1) + 1 - previous);
                        } else {
                            buffer[DecodeState.position] =
                                    (char) ((decoded[DecodeState.position] << 1) - previous);
                        }
                        previous = buffer[DecodeState.position];
                        DecodeState.position++;
                    }
                    decoded = buffer;
                }

                // With length 5 and rotation 2, abcde becomes cdeab; rotation must not exceed
                // length or arraycopy throws.
                if (rotation > 0) {
                    char[] buffer = new char[length];
                    System.arraycopy(decoded, 0, buffer, 0, length);

                    // rotate left by the given amount
                    System.arraycopy(buffer, 0, decoded, length - rotation, rotation);
                    System.arraycopy(buffer, rotation, decoded, 0, length - rotation);
                }

                // Reversal runs after rotation, so swapping these two blocks would change the
                // decoded text.
                if (p1) {
                    char[] buffer = new char[length];
                    DecodeState.position = 0;
                    while (DecodeState.position < length) {
                        buffer[DecodeState.position] = decoded[length - DecodeState.position - 1];
                        DecodeState.position++;
                    }
                    decoded = buffer;
                }

                // The shift is subtracted from every character, so a shift of 2 turns 'e' (101)
                // into 'c' (99).
                if (shift > 0) {
                    DecodeState.position = 0;
                    while (DecodeState.position < length) {
                        decoded[DecodeState.position] -= p2[2];
                        DecodeState.position++;
                    }
                }
                return new String(decoded);
            }
        } catch (UnsupportedEncodingException e) {
            // sneakyThrow never returns; the throw here only gives the compiler a thrown value for
            // this path.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the checked exception propagates undeclared
        // and unwrapped.
        throw (T) thrown;
    }
}
