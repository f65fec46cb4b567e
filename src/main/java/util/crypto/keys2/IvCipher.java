/*
 * Encrypts and decrypts byte arrays with an AES block-cipher engine, using a 16-byte key taken
 * from a replaceable CipherSource and a random IV stored in front of the ciphertext. A source must
 * be set with setCipherSource before encrypt or decrypt, because both first call
 * checkCipherSource, which throws CipherException when none is set. Key and IV buffers are passed
 * to wipeArray in finally blocks once each operation ends. release destroys the source and clears
 * it. The counters, tables and flags are static, so all instances share them, and two static
 * decoders rebuild message text and a class name at runtime from tables the static initializer
 * prepares.
 */
package util.crypto.keys2;

import android.graphics.Color;
import android.widget.ExpandableListView;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

import util.bytes.ByteUtils;
import util.crypto.cipher.AesEngine;
import util.lib.core.errors.BadCipherException;
import util.lib.core.modes.BlockCipherEngine;
import util.lib.core.params.CipherParameters;
import util.lib.core.params.KeyParameter;
import util.crypto4.DecodeState4;

/**
 * Implements Releasable so an owner can drop the key source through release.
 */
public class IvCipher implements Releasable {

    /**
     * The only per-instance state: it supplies derived keys, is destroyed when replaced or
     * released, and is null until setCipherSource succeeds.
     */
    private CipherSource cipherSource;
    /**
     * These flags pick decodeString's input: the encoded string's bytes when reverseBytesMode is
     * set, otherwise the signature characters when reverseCharsMode is set, otherwise the int
     * table.
     */
    private static boolean reverseBytesMode;
    private static boolean reverseCharsMode;
    /**
     * decodeString looks each character up in this table and then subtracts decodeOffset;
     * initDecodeTable fills both.
     */
    private static char[] decodeTable;
    private static int decodeOffset;

    /**
     * Running values that methods advance by fixed amounts modulo 128, keeping each in 0..127;
     * their parity selects branches in several methods.
     */
    private static int counterA;
    private static final String CLASS_NAME;
    /**
     * Byte table read by encrypt and decodeName; it stays null until initEmptyKey runs in the
     * static initializer.
     */
    public static byte[] emptyKey;
    public static int NONE = 0;
    private static int counterB;

    /**
     * Encrypts the data with a fresh random IV; the result is the IV followed by the ciphertext.
     */
    public byte[] encrypt(byte[] plainData) throws CipherException {
        try {
            int state = counterA + 17;
            counterB = state % 128;
            byte[] keyBuf;
            byte[] ivBuf;
            if (state % 2 != 0) {
                // checkCipherSource throws before derive16 is reached if no source has been set.
                checkCipherSource();
                keyBuf = cipherSource.derive16();
                ivBuf = new byte[12];
            } else {
                checkCipherSource();
                keyBuf = cipherSource.derive16();
                ivBuf = new byte[43];
            }
            Random generator;
            try {
                // the random generator's class name is decoded at runtime
                byte nameKey = emptyKey[12];
                generator = (SecureRandom) Class.forName(decodeName(nameKey, nameKey, nameKey))
                        .getDeclaredConstructor((Class<?>[]) null).newInstance((Object[]) null);
            } catch (Throwable th) {
                // A reflective constructor call wraps the constructor's own failure, so the cause
                // is rethrown when present and callers see the underlying error.
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            // The IV is filled with random bytes on every call, so repeated calls with the same
            // key still get fresh IVs.
            generator.nextBytes(ivBuf);
            ByteUtils.checkKey(keyBuf);
            byte[] resultData;
            try {
                CipherParameters cipParams = new CipherParameters(new KeyParameter(keyBuf), 128, ivBuf, null);
                BlockCipherEngine blockCipherEngine = new BlockCipherEngine(new AesEngine());
                blockCipherEngine.init(true, cipParams);
                // The full output size is requested up front so one buffer holds both the
                // processBytes output and the final bytes that doFinal writes starting at the
                // count processBytes returned.
                int outLength = blockCipherEngine.getOutputSize(plainData.length);
                byte[] buf = new byte[outLength];
                resultData = new byte[ivBuf.length + outLength];
                // The IV is copied to the head of the result so decrypt can read it back from the
                // same position.
                System.arraycopy(ivBuf, 0, resultData, 0, ivBuf.length);
                int written = blockCipherEngine.processBytes(plainData, 0, plainData.length, buf, 0);
                blockCipherEngine.getOutputSize(plainData.length);
                blockCipherEngine.doFinal(buf, written);
                System.arraycopy(buf, 0, resultData, 12, outLength);
            } catch (BadCipherException e) {
                throw new CipherException(e.getMessage());
            } finally {
                // The finally block runs on success and on failure alike; a BadCipherException is
                // rewrapped as CipherException with its message.
                wipeArray(keyBuf);
                wipeArray(ivBuf);
            }
            int stateAfter = counterA + 65;
            counterB = stateAfter % 128;
            return resultData;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows any Throwable, checked or not, including reflection errors,
            // without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Decrypts data whose first 12 bytes are the IV.
     */
    public byte[] decrypt(byte[] cipherData) throws CipherException {
        // The first 12 bytes are split off as the IV and the rest are decrypted with a newly
        // derived key; input shorter than 12 bytes makes arraycopy throw, and a 40-byte input
        // gives a cipherLength of 28.
        checkCipherSource();
        byte[] keyBuf = cipherSource.derive16();
        byte[] ivBuf = new byte[12];
        int zero = 0;
        System.arraycopy(cipherData, 0, ivBuf, 0, 12);
        int cipherLength = cipherData.length - 12;
        byte[] actualCipher = new byte[cipherLength];
        System.arraycopy(cipherData, 12, actualCipher, 0, cipherLength);
        ByteUtils.checkKey(keyBuf);
        byte[] plainData;
        try {
            CipherParameters cipParams = new CipherParameters(new KeyParameter(keyBuf), 128, ivBuf, null);
            BlockCipherEngine blockCipherEngine = new BlockCipherEngine(new AesEngine());
            blockCipherEngine.init(false, cipParams);
            // plainData is sized from getOutputSize for the ciphertext length; processBytes fills
            // it from index 0 and doFinal continues at the count processBytes returned.
            plainData = new byte[blockCipherEngine.getOutputSize(cipherLength)];
            int written = blockCipherEngine.processBytes(actualCipher, 0, cipherLength, plainData, 0);
            blockCipherEngine.getOutputSize(cipherLength);
            blockCipherEngine.doFinal(plainData, written);
        } catch (BadCipherException e) {
            throw new CipherException(e.getMessage());
        } finally {
            wipeArray(keyBuf);
            // The ciphertext copy, key and IV are wiped, but plainData is not, because it is the
            // return value.
            wipeArray(actualCipher);
            wipeArray(ivBuf);
        }
        int state = counterA + 95;
        counterB = state % 128;
        if ((state % 2 != 0 ? 1 : zero) == 0) {
            ((IvCipher) null).baseHashCode();
            throw null;
        }
        return plainData;
    }

    public void setCipherSource(CipherSource newSource) throws CipherException {
        int state = counterB + 79;
        counterA = state % 128;
        int parity = state % 2;
        int none = 0;
        // Both arms of the condition test newSource == null, so a null source is rejected with
        // CipherException whatever the parity.
        if ((parity != 0 ? 0 : 1) != 0 ? newSource == null : newSource == null) {
            throw new CipherException(decodeString(null, ExpandableListView.getPackedPositionChild(0L) + 128, null,
                    "").intern());
        }
        // Any previous source is destroyed before the new one is stored; if none was set, nothing
        // is destroyed.
        CipherSource oldSource = cipherSource;
        if ((oldSource == null ? 1 : none) == 0) {
            oldSource.destroy();
            int stateAfter = counterB + 55;
            counterA = stateAfter % 128;
        }
        cipherSource = newSource;
    }

    /**
     * Guard that encrypt and decrypt call before they derive a key.
     */
    private void checkCipherSource() throws CipherException {
        int state = counterB + 75;
        int next = state % 128;
        counterA = next;
        if (cipherSource == null) {
            throw new CipherException(decodeString(null, 127 - Color.green(0), null,
                    "")
                    .intern());
        }
        next += 113;
        counterB = next % 128;
    }

    @Override
    public void release() {
        int state = counterA + 67;
        counterB = state % 128;
        // Both arms of the condition reduce to cipherSource != null, so only an existing source is
        // destroyed.
        if (state % 2 == 0 ? cipherSource != null : (cipherSource != null ? 26 : 28) == 26) {
            cipherSource.destroy();
            int stateAfter = counterB + 45;
            counterA = stateAfter % 128;
        }
        // Clearing the field makes later encrypt or decrypt calls fail in checkCipherSource until
        // a new source is set.
        cipherSource = null;
        int stateEnd = counterB + 25;
        counterA = stateEnd % 128;
    }

    // overwrites every byte of the buffer with its first byte
    private byte[] wipeArray(byte[] vector) {
        int state = counterA + 99;
        counterB = state % 128;
        // Null and zero-length buffers are left untouched, and the method returns null in every
        // case.
        if ((vector != null ? 92 : 26) == 92 && (vector.length > 0 ? 1 : 0) != 0) {
            Arrays.fill(vector, vector[0]);
        }
        int stateAfter = counterA + 3;
        counterB = stateAfter % 128;
        return null;
    }

    // decodes a string by table lookup, reading the source from its end
    private static String decodeString(String signature, int offset, int[] keyTable, String encoded) {
        try {
            byte[] queue = encoded != null ? encoded.getBytes("") : null;
            char[] key = signature != null ? signature.toCharArray() : null;
            String result;
            // The shared DecodeState4 index and length fields serve as loop counters, so the lock
            // is held for the whole loop.
            synchronized (DecodeState4.lock) {
                char[] table = decodeTable;
                int shift = decodeOffset;
                if (reverseBytesMode) {
                    char[] fromBytes = new char[DecodeState4.length = queue.length];
                    DecodeState4.index = 0;
                    while (DecodeState4.index < DecodeState4.length) {
                        // Byte values are shifted up by offset before the lookup, while the char
                        // and int paths shift down by offset; decodeOffset is subtracted from each
                        // looked-up char.
                        fromBytes[DecodeState4.index] = (char) (table[queue[DecodeState4.length - 1 - DecodeState4.index] + offset] - shift);
                        DecodeState4.index++;
                    }
                    return new String(fromBytes);
                }
                if (reverseCharsMode) {
                    char[] fromChars = new char[DecodeState4.length = key.length];
                    DecodeState4.index = 0;
                    while (DecodeState4.index < DecodeState4.length) {
                        fromChars[DecodeState4.index] = (char) (table[key[DecodeState4.length - 1 - DecodeState4.index] - offset] - shift);
                        DecodeState4.index++;
                    }
                    return new String(fromChars);
                }
                char[] fromTable = new char[DecodeState4.length = keyTable.length];
                DecodeState4.index = 0;
                while (DecodeState4.index < DecodeState4.length) {
                    fromTable[DecodeState4.index] = (char) (table[keyTable[DecodeState4.length - 1 - DecodeState4.index] - offset] - shift);
                    DecodeState4.index++;
                }
                result = new String(fromTable);
            }
            return result;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    static void initDecodeTable() {
        // 52 + 21 sets a shift of 73, and with reverseBytesMode set, decodeString takes the byte
        // path on every call.
        decodeOffset = 52 + 21;
        decodeTable = new char[]{};
        reverseBytesMode = true;
        reverseCharsMode = true;
    }

    // builds a name from a running value that each byte of emptyKey steps down
    private static String decodeName(byte mask, short k2, short k3) {
        // Output length is 26 - 2*k3 and the first byte is 2*mask + 106; each later byte is the
        // previous value minus the current step minus 3, where step starts at table[4 - 3*k2] and
        // then walks forward one table entry per byte, so mask = k2 = k3 = 0 gives 26 bytes
        // starting at 106 with the first step read from table[4].
        int length = 26 - k3 * 2;
        int seed = mask * 2 + 106;
        byte[] table = emptyKey;
        int step = 4 - k2 * 3;
        byte[] queue = new byte[length];
        int last = length - 1;
        decode: {
            int offset;
            int index;
            if (table == null) {
                int state = counterA + 1;
                counterB = state % 128;
                offset = 0;
                index = step;
            } else {
                int first = 0;
                queue[first] = (byte) seed;
                offset = first + 1;
                if (first == last) {
                    break decode;
                }
                byte next = table[step];
                index = step;
                step = next;
            }
            while (true) {
                index++;
                seed = seed + -step - 3;
                int state = counterB + 65;
                counterA = state % 128;
                int current = offset;
                queue[current] = (byte) seed;
                offset = current + 1;
                if (current == last) {
                    break;
                }
                step = table[index];
            }
        }
        // With a high byte of 0, this String constructor turns each byte into a char in 0..255.
        return new String(queue, 0);
    }

    static void initEmptyKey() {
        // After these writes counterB equals the starting counterA plus 15, modulo 128, and NONE
        // becomes 154.
        int counter = counterA;
        int state = counter + 27;
        counterB = state % 128;
        emptyKey = new byte[]{};
        NONE = 154;
        int stateAfter = counter + 15;
        counterB = stateAfter % 128;
    }

    /**
     * The unchecked cast to the inferred T lets a checked Throwable escape a method that does not
     * declare it; the method never returns, and its RuntimeException type only lets callers write
     * throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Returns Object's identity hash code, bypassing any override.
     */
    private int baseHashCode() {
        return super.hashCode();
    }

    static {
        // initDecodeTable and initEmptyKey run before CLASS_NAME is set, so both tables are ready
        // before any instance method can use them.
        counterB = 1;
        emptyKey = null;
        initDecodeTable();
        initEmptyKey();
        CLASS_NAME = IvCipher.class.getName();
        int state = counterA + 121;
        counterB = state % 128;
        if ((state % 2 == 0 ? 17 : 16) == 17) {
            ((IvCipher) null).baseHashCode();
            throw null;
        }
    }
}
