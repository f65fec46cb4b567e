/*
 * Holds one card's digital card id and status for the MGCardLiteEntry interface, and its setters
 * return the same instance so calls can be chained. Every getter and setter first sends two pairs
 * of strings to Logger2 and NativeLogger, then reads or writes its field. Each of those strings is
 * built by decodeString from a slice of the shared charTable. Around that work, each accessor
 * advances the static counters opIndex and opCount by a fixed step taken modulo 128. decodeString
 * takes the lock in DecodeState and uses its shared loop index, so decoding is serialized across
 * threads.
 */
package util.eligibility;

import com.welrotec.mfs.mwsdk.mobilegateway.MGCardLiteEntry;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardStatus;

import util.h.xy.codec.Logger2;
import util.log.NativeLogger;
import util.crypto4.DecodeState;

public final class ConfigKey implements MGCardLiteEntry {
    // Counters stepped by every accessor call.
    private static int opIndex;
    /**
     * Source characters for decodeString; each call copies out the slice chosen by the offset and
     * length in its params.
     */
    private static char[] charTable;
    private String digitalCardId;
    private static int opCount;
    private CardStatus cardStatus;

    static {
        opCount = 1;
        charTable = new char[]{};
    }

    @Override
    public final String getDigitalCardId() {
        // Adds 63 to opIndex, and the remainder by 128 keeps opCount in 0..127 while the sum is
        // non-negative; from 1, 1 + 63 = 64.
        int next = opIndex + 63;
        opCount = next % 128;
        int parity = next % 2;
        // Each decoded argument is interned, so equal texts share one String instance.
        Logger2.log(decodeString(true, new int[]{},
                "").intern(),
                decodeString(false, new int[]{},
                        "").intern());
        NativeLogger.debug(decodeString(false, new int[]{}, "")
                        .intern(),
                decodeString(true, new int[]{}, "")
                        .intern());
        String convertedStr = this.digitalCardId;
        int after = opCount + 97;
        opIndex = after % 128;
        int afterParity = after % 2;
        return convertedStr;
    }

    public final ConfigKey setDigitalCardId(String lStr) {
        int next = opIndex + 43;
        opCount = next % 128;
        int parity = next % 2;
        Logger2.log(decodeString(true, new int[]{}, "")
                        .intern(),
                decodeString(true, new int[]{}, "")
                        .intern());
        NativeLogger.debug(decodeString(false, new int[]{}, "")
                        .intern(),
                decodeString(false, new int[]{}, "")
                        .intern());
        // Stores the reference as given, so a null id is kept and later returned by
        // getDigitalCardId.
        this.digitalCardId = lStr;
        int after = opIndex + 39;
        opCount = after % 128;
        int afterParity = after % 2;
        return this;
    }

    @Override
    public final CardStatus getCardStatus() {
        int next = opIndex + 103;
        opCount = next % 128;
        int parity = next % 2;
        Logger2.log(decodeString(true, new int[]{}, "")
                        .intern(),
                decodeString(true, new int[]{}, "")
                        .intern());
        NativeLogger.debug(decodeString(false, new int[]{}, "")
                        .intern(),
                decodeString(false, new int[]{}, "")
                        .intern());
        CardStatus cardStatusRef = this.cardStatus;
        int after = opIndex + 81;
        opCount = after % 128;
        int afterParity = after % 2;
        return cardStatusRef;
    }

    public final ConfigKey setCardStatus(CardStatus status) {
        // Unlike the other accessors, this setter reads opCount and writes opIndex, stepping by 35
        // and later by 87.
        int next = opCount + 35;
        opIndex = next % 128;
        int parity = next % 2;
        Logger2.log(decodeString(true, new int[]{},
                "").intern(),
                decodeString(false, new int[]{}, "")
                        .intern());
        NativeLogger.debug(decodeString(false, new int[]{},
                "").intern(),
                decodeString(true, new int[]{}, null).intern());
        this.cardStatus = status;
        int after = opCount + 87;
        opIndex = after % 128;
        int afterParity = after % 2;
        return this;
    }

    /**
     * Builds a string from charTable in up to four passes. params[0] is the start offset and
     * params[1] the length of the slice, params[3] is a left-rotation count and params[2] is
     * subtracted from each char. The boolean reverses the order, and the bytes of the string
     * argument give one flag per character for the first pass.
     */
    private static String decodeString(boolean reverse, int[] params, String string) {
        try {
            // A null string leaves bytes null, so the flag pass below is skipped.
            byte[] bytes = string != null ? string.getBytes("") : null;
            String result;
            // DecodeState.index is a static loop counter, so every loop over it runs inside this
            // lock; otherwise concurrent calls would overwrite each other's index.
            synchronized (DecodeState.lock) {
                char[] chars = new char[params[1]];
                System.arraycopy(charTable, params[0], chars, 0, params[1]);
                if (bytes != null) {
                    char[] decoded = new char[params[1]];
                    char previous = 0;
                    for (DecodeState.index = 0; DecodeState.index < params[1]; DecodeState.index++) {
                        if (bytes[DecodeState.index] == 1) {
                            // Each output char is twice the input char, plus one when its flag
                            // byte is 1, minus the previous output char. previous starts at 0, so
                            // the first char is just 2c or 2c + 1.
                            decoded[DecodeState.index] = (char) (((chars[DecodeState.index] << 1) + 1) - previous);
                        } else {
                            decoded[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) - previous);
                        }
                        previous = decoded[DecodeState.index];
                    }
                    chars = decoded;
                }
                if (params[3] > 0) {
                    char[] rotated = new char[params[1]];
                    System.arraycopy(chars, 0, rotated, 0, params[1]);
                    // Rotates left by params[3]: with length 5 and count 2, "abcde" becomes
                    // "cdeab", because the first two chars move to the end and the other three to
                    // the front.
                    System.arraycopy(rotated, 0, chars, params[1] - params[3], params[3]);
                    System.arraycopy(rotated, params[3], chars, 0, params[1] - params[3]);
                }
                if (reverse) {
                    char[] reversed = new char[params[1]];
                    for (DecodeState.index = 0; DecodeState.index < params[1]; DecodeState.index++) {
                        reversed[DecodeState.index] = chars[(params[1] - DecodeState.index) - 1];
                    }
                    chars = reversed;
                }
                if (params[2] > 0) {
                    for (DecodeState.index = 0; DecodeState.index < params[1]; DecodeState.index++) {
                        // The subtraction is on char values and wraps within 16 bits when a char
                        // is smaller than params[2].
                        chars[DecodeState.index] = (char) (chars[DecodeState.index] - params[2]);
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
