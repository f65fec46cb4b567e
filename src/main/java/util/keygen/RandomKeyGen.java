/*
 * Produces a key by combining two decoded byte arrays with a random mask that is kept in a static
 * field across calls. generateKey runs buildKey on a fresh instance. buildKey decodes both arrays
 * through decodeString and ByteUtils.decodeBytes, creates the mask on first use with a
 * SecureRandom built by reflection from a class name made by buildLiteral, then combines the
 * arrays byte by byte and wipes them before returning. wipeMask clears the mask. counterA and
 * counterB are static ints kept in 0..127 that several methods update, and buildKey reads their
 * parity to choose branches.
 */
package util.keygen;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.security.SecureRandom;

import util.crypto4.DecodeState2;
import util.core.asn1.common.MethodMarker;
import util.bytes.ByteUtils;

public final class RandomKeyGen {

    /**
     * Byte table read by buildLiteral and, at fixed positions, by buildKey.
     */
    public static final byte[] EMPTY;
    public static final int KEY_LENGTH;

    static {
        // Static initializers run in textual order, so this sets keyCharA to keyCharD before their
        // declarations below are reached; giving those fields initializers would overwrite these
        // values.
        initKeyChars();
        EMPTY = new byte[]{
        };
        KEY_LENGTH = 0xB8;
    }

    /**
     * Shared across calls and instances; it takes the decoded name's length when first created and
     * is reused until wipeMask.
     */
    private static byte[] mask;
    private static int counterA;
    private static int counterB;
    private static char keyCharA;
    private static char keyCharB;
    private static char keyCharC;
    private static char keyCharD;

    static {
        counterA = 1;
        // counterB is still 0 here, so counterA ends as 115 and the earlier 1 is overwritten.
        counterA = (counterB + 115) % 128;
    }

    private RandomKeyGen() {
    }

    @MethodMarker
    public static byte[] generateKey() {
        byte[] _result = new RandomKeyGen().buildKey();
        counterB = (counterA + 57) % 128;
        return _result;
    }

    @MethodMarker
    private byte[] buildKey() {
        counterB = (counterA + 103) % 128;
        byte[] decodedName = null;
        byte[] key = null;

        try {

            long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
            // The sign of the timeout sets end to 14, 15 or 16; for example a positive timeout
            // gives 16.
            decodedName =
                    ByteUtils.decodeBytes(decodeString("", 15 + (timeout < 0 ? -1 : (timeout == 0 ? 0 : 1))).intern());

            int missingIndex = TextUtils.lastIndexOf("", '0', 0);
            // end is 15 minus the found index, for example 16 when lastIndexOf finds nothing and
            // returns -1.
            key = ByteUtils.decodeBytes(decodeString("", 15 - missingIndex).intern());

            // The mask is created once and kept until wipeMask() is called.
            if (ByteUtils.isEmpty(mask)) {
                counterA = (counterB + 55) % 128;
                boolean status = (counterA % 2) != 0;

                SecureRandom random;
                try {
                    if (status) {

                        final byte first = EMPTY[10];
                        final byte second = EMPTY[12];
                        random =
                                (SecureRandom) Class.forName(buildLiteral(first, (short) second, (byte) second)).getDeclaredConstructor().newInstance();

                    } else {

                        final byte first = EMPTY[81];
                        final byte second = EMPTY[79];
                        random =
                                (SecureRandom) Class.forName(buildLiteral(first, (short) second, (byte) second)).getDeclaredConstructor().newInstance();

                    }
                } catch (Throwable e) {
                    // Reflective construction wraps constructor failures, so the cause is rethrown
                    // when there is one.
                    Throwable _cause = e.getCause();
                    if (_cause != null) throw rethrow(_cause);
                    throw rethrow(e);
                }
                // key must be at least as long as decodedName for the loop below, and so must the
                // mask when it is reused.
                mask = new byte[decodedName.length];
                random.nextBytes(mask);
            }

            byte[] value = new byte[decodedName.length];
            for (int inIndex = 0, outIndex = 0; inIndex < decodedName.length; ) {
                counterA = (counterB + 37) % 128;
                if ((counterA % 2) == 0) {
                    value[outIndex] = (byte) ((decodedName[inIndex] ^ key[outIndex]) | mask[outIndex]);
                    outIndex = outIndex + 49;
                    inIndex = inIndex + 60;
                } else {
                    // When counterA is odd, the decoded name is XORed with key and mask and both
                    // indexes advance by one.
                    value[outIndex] = (byte) ((decodedName[inIndex] ^ key[outIndex]) ^ mask[outIndex]);
                    outIndex++;
                    inIndex++;
                }
            }
            counterB = (counterA + 59) % 128;
            return value;

        } finally {
            // Wiping runs even on exceptions; the returned value and the static mask are not wiped
            // here.
            ByteUtils.wipe(decodedName);
            ByteUtils.wipe(key);
        }
    }

    public static void wipeMask() {
        counterA = (counterB + 95) % 128;
        // The mask bytes are wiped before the reference is dropped, so they do not linger in the
        // old array.
        ByteUtils.wipe(mask);
        mask = null;
        counterA = (counterB + 19) % 128;
    }

    /**
     * Builds 26 - 2 * lengthSeed bytes. The first byte is seed * 3 + 106, and each later byte is
     * the previous one minus the next table entry after start + 4, minus 3. Example: lengthSeed 2
     * and seed 2 give 22 bytes starting at 112.
     */
    private static String buildLiteral(final byte start, final short seed, final byte lengthSeed) {
        counterB = (counterA + 55) % 128;
        int offset = 0;
        int current = seed * 3 + 106;
        int step = 0;
        int tableIndex = start + 4;
        byte[] table = EMPTY;
        byte[] out = new byte[26 - (lengthSeed * 2)];
        int last = out.length - 1;
        int outIndex = -1;
        if (!(table == null ? false : true)) {
            current = tableIndex + ((-last) - 3);
            outIndex = -1;
        }
        while (true) {
            outIndex++;
            tableIndex++;
            int currentStep = step;
            int nextIndex = tableIndex;
            out[outIndex] = (byte) current;
            // The loop stops once step reaches last, which is after every slot of out has been
            // written.
            if (currentStep == last) {
                // String(byte[], int) uses offset as the high byte of every char, so with 0 each
                // byte becomes one char in 0..255.
                String str = new String(out, offset);
                counterA = (counterB + 107) % 128;
                return str;
            }
            int previousStep = step;
            int tableValue = table[nextIndex];
            current = current + (-tableValue) - 3;
            step = previousStep + 1;
            tableIndex = nextIndex;
            offset = 0;
        }
    }

    // Decodes the text in pairs of chars over 16 rounds and keeps the first end chars.
    private static String decodeString(String str, final int end) {
        char[] keyChars = (str == null) ? null : str.toCharArray();

        synchronized (DecodeState2.lock) {
            // Two chars are read per pass, so the input length must be even and end must not
            // exceed it.
            char[] dest = new char[keyChars.length];
            DecodeState2.index = 0;

            char[] v = new char[2];

            while (DecodeState2.index < keyChars.length) {
                v[0] = keyChars[DecodeState2.index];
                v[1] = keyChars[DecodeState2.index + 1];

                // 16 * 0x9E37 = 0x9E370, whose low 16 bits are 0xE370; sum drops by delta each
                // round in a 16-round XTEA-style mixing keyed by keyCharA to keyCharD.
                int sum = 0xE370;
                int delta = 0x9E37;

                for (int i = 0; i < 16; i++) {
                    // Results are stored back as char, so each update is taken modulo 65536.
                    v[1] -= (v[0] << 4) + keyCharD ^ (v[0] >>> 5) + keyCharA ^ (v[0] + sum);
                    v[0] -= (v[1] << 4) + keyCharC ^ (v[1] >>> 5) + keyCharB ^ (v[1] + sum);
                    sum -= delta;
                }

                dest[DecodeState2.index] = v[0];
                dest[DecodeState2.index + 1] = v[1];

                DecodeState2.index = DecodeState2.index + 2;
            }
            return new String(dest, 0, end);
        }
    }

    /**
     * Called from the first static block; decodeString uses these four values as its round keys.
     */
    static void initKeyChars() {
        keyCharC = (char) 0x8CA2;
        keyCharA = (char) 0x3362;
        keyCharB = (char) 0xE41A;
        keyCharD = (char) 0xD1A6;
    }

    // Throws the given throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
