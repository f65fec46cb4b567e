/*
 * Loads card information for a CardIdentity. loadCardInfo may first run a native callback and a
 * reflective check, then calls the base class's performRequest and parses the returned bytes into
 * CardInfo2. formatRequest overrides a base-class hook: it formats the card id and delete key into
 * a format string produced by decodeText, which runs a block cipher over an int table with the
 * keys array. decodeString rebuilds names from running deltas in the encoded byte table. The
 * static phase and state counters are stepped by every method, and their parity chooses between
 * branches.
 */
package util.card6;

import android.view.MotionEvent;
import util.crypto.codec.KeySchedule;
import util.card.meta.Annotation;
import util.card.secret.AuthException;
import util.card.secret.SecretBytes;
import util.nativeloader.NativeBridge;
import util.nativeloader.SecurityException;

public final class CardLoader extends BaseCard {

    public CardLoader(String tid, CardIdentity cs) {
        super(tid, cs);
    }

    @Annotation
    public final CardInfo2 loadCardInfo() throws AuthException, SecurityException {
        try {
            // After class initialization phase is 51, so the first call gives next = 152 and state
            // = 24. An even next picks D1CCallback(1) and an odd one picks D1CCallback(0); a
            // non-zero result runs the reflective check.
            int next = phase + 101;
            state = next % 128;
            if ((next % 2 != 0 ? 13 : 26) != 13 ? NativeBridge.D1CCallback(1) != 0 : NativeBridge.D1CCallback(0) != 0) {
                int afterCheck = state + 59;
                phase = afterCheck % 128;
                int checkParity = afterCheck % 2;
                boolean detected;
                try {
                    // Class and method names of the check are decoded at runtime
                    byte[] data = encoded;
                    // Bytes 11 and 15 of encoded seed decodeString; the class-name call passes
                    // them in one order and the method-name call swaps them.
                    byte first = data[11];
                    byte second = data[15];
                    Class<?> checkClass = Class.forName(decodeString(first, second, second));
                    byte third = data[15];
                    byte fourth = data[11];
                    // The method is looked up with no parameter types and invoked statically with
                    // no arguments; its Boolean result is unboxed, so a null return would throw
                    // NullPointerException.
                    detected = (Boolean) checkClass.getMethod(decodeString(third, fourth, fourth), null).invoke(null, null);
                } catch (Throwable reflectionError) {
                    // Reflection wraps an exception thrown by the invoked method in
                    // InvocationTargetException, so the cause is rethrown to surface the original.
                    // Failures without a cause, such as ClassNotFoundException, are rethrown as
                    // they are.
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                // A true result stops loading with CHECK_FAILED before any request is made.
                if (detected) {
                    throw new SecurityException(SecurityException.Reason.CHECK_FAILED);
                }
            }
            SecretBytes nativeMethodKey = performRequest();

            // The bytes are turned into a String with the platform default charset before parsing.
            CardInfo2 usc = parseResponse(new String(nativeMethodKey.getBytes()), CardInfo2.class);
            int after = state + 67;
            phase = after % 128;
            int afterParity = after % 2;
            return usc;
        } catch (Throwable thrown) {
            // Every throwable, checked or not, reaches the caller with its original type rather
            // than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected final String formatRequest(CardData cd) {
        // The parity of phase + 19 picks the branch. For example, phase 51 gives 70, which is
        // even, so the second branch below runs.
        int next = phase + 19;
        state = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 0) {
            // cd must be a CardIdentity, or the cast throws ClassCastException.
            CardIdentity cws = (CardIdentity) cd;
            String format = decodeText(new int[]{-585162732, 678908645, -313213341, 908602650, 295009298, -807387236,
                    1678319166, -1083320792, 147965413, -175755176, 2143549537, -552383713, 292548154, -1211795756,
                    -1272833472, -1112629914}, MotionEvent.axisFromString("") * 100).intern();
            Object[] args = new Object[5];
            args[1] = cws.getCardId();
            args[1] = cws.getDeleteKey();
            return String.format(format, args);
        }
        Object[] args = new Object[2];
        CardIdentity cws = (CardIdentity) cd;
        // This uses the same cipher table as the first branch. MotionEvent.axisFromString returns
        // -1 for an unknown label, so here 30 chars are kept.
        String format = decodeText(new int[]{-585162732, 678908645, -313213341, 908602650, 295009298, -807387236,
                1678319166, -1083320792, 147965413, -175755176, 2143549537, -552383713, 292548154, -1211795756,
                -1272833472, -1112629914}, MotionEvent.axisFromString("") + 31).intern();
        // The format receives the card id as its first argument and the delete key as its second.
        args[0] = cws.getCardId();
        args[1] = cws.getDeleteKey();
        return String.format(format, args);
    }

    private static int phase = 1;
    private static int state;

    // Decrypts pairs of packed chars with the key table; encryptedLength is the number of chars kept.
    private static String decodeText(int[] encryptedArr, int encryptedLength) {
        // Holding KeySchedule.lock keeps the shared position, indexE and indexF fields from being
        // mixed between threads. Each iteration takes two ints as four 16-bit chars and writes
        // four decoded chars.
        synchronized (KeySchedule.lock) {
            char[] codeChars = new char[0x49 - 0x45];
            char[] decodedChars = new char[encryptedArr.length << 1]; // x2

            // Working on a clone means changes made by KeySchedule.reverse never reach keys.
            // reverse is called once before the rounds of each block and once after them.
            int[] decodeKeysReversed = keys.clone();
            for (KeySchedule.position = 0; KeySchedule.position < (decodedChars.length >> 1); KeySchedule.position += 2) {
                codeChars[0] = (char) (encryptedArr[KeySchedule.position] >> 0x10);
                codeChars[1] = (char) encryptedArr[KeySchedule.position];
                codeChars[2] = (char) (encryptedArr[KeySchedule.position + 1] >> 0x10);
                codeChars[3] = (char) encryptedArr[KeySchedule.position + 1];
                KeySchedule.indexE = ((codeChars[0]) << 0x10) + codeChars[1];
                KeySchedule.indexF = ((codeChars[2]) << 0x10) + codeChars[3];
                KeySchedule.reverse(decodeKeysReversed);
                // Rounds use entries 0 to 15: each one XORs a key into indexE, mixes
                // substitute(indexE) into indexF, and swaps the halves.
                for (byte i = 0; i < ((byte) 0x10); i++) {
                    KeySchedule.indexE ^= decodeKeysReversed[i];
                    KeySchedule.indexF = KeySchedule.substitute(KeySchedule.indexE) ^ KeySchedule.indexF;
                    int tmp = KeySchedule.indexE;
                    KeySchedule.indexE = KeySchedule.indexF;
                    KeySchedule.indexF = tmp;
                }
                // Three XORs swap the halves back without a temporary, then entries 16 and 17 are
                // XORed in.
                KeySchedule.indexE = KeySchedule.indexE ^ KeySchedule.indexF;
                KeySchedule.indexF = KeySchedule.indexF ^ KeySchedule.indexE;
                KeySchedule.indexE = KeySchedule.indexE ^ KeySchedule.indexF;
                KeySchedule.indexF = KeySchedule.indexF ^ decodeKeysReversed[16];
                KeySchedule.indexE ^= decodeKeysReversed[17];
                int rfE = KeySchedule.indexE;
                int rfF = KeySchedule.indexF;
                // Unsigned shifts split each 32-bit half into a high char and a low char.
                codeChars[0] = (char) (rfE >>> 0x10);
                codeChars[1] = (char) (rfE);
                codeChars[2] = (char) (rfF >>> 0x10);
                codeChars[3] = (char) (rfF);
                KeySchedule.reverse(decodeKeysReversed);
                // The block at int position p fills chars 2p to 2p+3. For 16 ints, p runs 0, 2 …
                // 14 and fills all 32 chars.
                decodedChars[KeySchedule.position << 1] = codeChars[0];
                decodedChars[(KeySchedule.position << 1) + 1] = codeChars[1];
                decodedChars[(KeySchedule.position << 1) + 2] = codeChars[2];
                decodedChars[(KeySchedule.position << 1) + 3] = codeChars[3];
            }
            // Only the first encryptedLength chars are kept, for example 30 of 32.
            return new String(decodedChars, 0, encryptedLength);
        }
    }

    // Rebuilds a string from running deltas stored in the encoded table.
    private static String decodeString(int startSeed, int offsetSeed, int lengthSeed) {
        // The parity of state + 97 picks one of two start layouts. Each following byte is the
        // previous value plus data[offset] minus 2, until index reaches last.
        int next = state + 97;
        phase = next % 128;
        int parity = next % 2;
        int fallback = 72;
        byte[] data;
        int offset;
        int current;
        byte[] out;
        int last;
        int index;
        if (parity == 0) {
            data = encoded;
            offset = offsetSeed + 44 + 86;
            int length = 70 - lengthSeed * 5;
            current = (125 >>> startSeed) + 118;
            out = new byte[length];
            last = length + 33;
            if ((data != null ? 96 : fallback) == 96) {
                index = 1;
            } else {
                index = 1;
                current = offset++ + current - 2;
            }
        } else {
            data = encoded;
            offset = offsetSeed * 18 + 4;
            // With lengthSeed 1 this layout allocates 16 bytes and stops after writing out[15].
            int length = 19 - lengthSeed * 3;
            current = startSeed * 8 + 97;
            out = new byte[length];
            last = length - 1;
            if ((data != null ? 60 : fallback) == 60) {
                index = 0;
            } else {
                index = 0;
                current = offset++ + current - 2;
            }
        }
        while (true) {
            out[index] = (byte) current;
            if (index == last) {
                // The hibyte constructor makes each byte the low 8 bits of a char whose high byte
                // is 0.
                return new String(out, 0);
            }
            index++;
            byte delta = data[offset];
            // Each step moves state to (phase + 49) % 128, which later branch tests read.
            int step = phase + 49;
            state = step % 128;
            int stepParity = step % 2;
            offset++;
            current = current + delta - 2;
        }
    }

    /**
     * Fills the 18-entry table that decodeText uses: entries 0 to 15 are round keys and entries 16
     * and 17 are applied after the last round.
     */
    static void initKeys() {
        keys = new int[]
            {
                1586822799, -2136746709, 183140228, 615745792, -1274795403, -1767352954, -1137584269, -2043185653,
                -1486815496, -1743807092, -510696112, 1324024762, 274465167, 1462276864, -2147299626, 1019215683,
                95233124, -885821940
            };
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is never checked, so any Throwable passes through
        // unwrapped. The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    private static int[] keys;

    /**
     * Read by decodeString as running deltas and by loadCardInfo for its seed bytes.
     */
    public static final byte[] encoded = {3, -105, -48, 67, 12, -45, 35, -1, 21, -12,
        2, 0, 15, -45, 46, 1, 2, -7, 0, 19,
        -13, 1, 15, -8, 16, -1, -4, -3, -52, 67,
        6, -67, 24, 35, -1, 21, -12
    };

    public static final int bound;

    static {
        // This runs after the field initializers, so keys is set before any decodeText call and
        // phase ends at (0 + 51) % 128 = 51.
        initKeys();
        bound = 92;
        int next = state + 51;
        phase = next % 128;
        int parity = next % 2;
    }

}
