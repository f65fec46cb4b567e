/*
 * An exception carrying an integer error code, which is -1 whenever a constructor is not given
 * one. Every constructor funnels into the three-argument one, which stores the code and logs the
 * message, the code and the cause's stack trace through NativeLogger, joined by strings that
 * decode rebuilds from the ARCHITECTURE1 table. decode applies, in order, a bit-flag expansion, a
 * left rotation, an optional reversal and a subtraction, under DecodeState.lock since its counter
 * is shared. getmErrorCode also updates the static co value before returning the code.
 */
package com.welrotec.mfs.mwsdk.exception;

import util.log.NativeLogger;
import util.stringdecode.EventTracker;
import util.crypto4.DecodeState;

public class CPSKeyStoreException extends Exception {

    private static final long serialVersionUID = -4851424658708213010L;
    /**
     * Read by getmErrorCode as the base for both updates of co; this class never writes it.
     */
    private static int ARCHITECTURE2 = 1;
    private static int co;
    private static char[] ARCHITECTURE1 = {};
    /**
     * Set once by the main constructor.
     */
    private final int errorCode;

    /**
     * Constructor for Exception
     */
    public CPSKeyStoreException() {

        this(-1, "", null);
    }

    /**
     * Constructor for the exception.
     *
     * @param errorMessage The error message
     */
    public CPSKeyStoreException(String errorMessage) {

        this(-1, errorMessage, null);
    }


    /**
     * Constructor for the exception.
     *
     * @param errorMessage The Error message
     * @param cause        The Throwable cause
     */
    public CPSKeyStoreException(String errorMessage, Throwable cause) {

        this(-1, errorMessage, cause);
    }

    /**
     * Constructor for the exception.
     *
     * @param errorCode    The Error Code
     * @param errorMessage The Error Message
     */
    public CPSKeyStoreException(int errorCode, String errorMessage) {

        this(errorCode, errorMessage, null);
    }

    /**
     * Constructor for the exception.
     *
     * @param errorCode    The Error Code
     * @param errorMessage The Error Message
     * @param cause        The Throwable cause
     */
    public CPSKeyStoreException(int errorCode, String errorMessage,
                                Throwable cause) {

        super(errorMessage, cause);
        this.errorCode = errorCode;
        // The logged text is the message, a separator, the code, a second separator, then
        // EventTracker's rendering of the cause.
        NativeLogger.error(
                decode(new int[]{}, false, "").intern(),
                errorMessage + decode(new int[]{}, true, null).intern() + errorCode
                        + decode(new int[]{}, true, null).intern() + EventTracker.stackTraceOf(cause));
    }

    /**
     * Getter for errorCode.
     *
     * @return The errorCode.
     */
    public int getmErrorCode() {
        // With ARCHITECTURE2 at 1, co becomes 22 and then 70; 70 is even, so the check below
        // yields 1 and the method returns errorCode unchanged.
        int seed = ARCHITECTURE2;
        int next = seed + 21;
        co = next % 128;
        int parity = next % 2;
        int code = errorCode;
        int later = seed + 69;
        co = later % 128;
        if ((later % 2 != 0 ? 0 : 1) != 1) {
            ((CPSKeyStoreException) null).superHashCode();
            throw null;
        }
        return code;
    }

    // Rebuilds a string from the char table using bit flags, rotation, reversal and a shift.
    private static String decode(int[] params, boolean reverse, String bits) {
        try {
            // ISO-8859-1 maps each char to exactly one byte, so bitBytes[i] lines up with
            // chars[i]; the flag string must hold at least length bytes.
            byte[] bitBytes = bits != null ? bits.getBytes("ISO-8859-1") : null;
            String result;
            synchronized (DecodeState.lock) {
                // params needs at least four entries, read as table start, length, shift and
                // rotation, and start plus length must fit inside ARCHITECTURE1.
                int start = params[0];
                int length = params[1];
                int offset = params[2];
                int rotation = params[3];
                char[] table = ARCHITECTURE1;
                char[] chars = new char[length];
                System.arraycopy(table, start, chars, 0, length);
                if (bitBytes != null) {
                    char[] decoded = new char[length];
                    DecodeState.index = 0;
                    char previous = '\0';
                    while (DecodeState.index < length) {
                        if (bitBytes[DecodeState.index] == 1) {
                            // Each output char is twice the input char plus the flag, minus the
                            // previous output char. Example: chars {3, 5} with flags {1, 0} give
                            // 3*2 + 1 - 0 = 7, then 5*2 - 7 = 3.
                            decoded[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) + 1 - previous);
                        } else {
                            decoded[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) - previous);
                        }
                        previous = decoded[DecodeState.index];
                        DecodeState.index++;
                    }
                    chars = decoded;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    // Same left rotation: with length 5 and rotation 2, split is 3 and ABCDE
                    // becomes CDEAB.
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        reversed[DecodeState.index] = chars[length - DecodeState.index - 1];
                        DecodeState.index++;
                    }
                    chars = reversed;
                }
                // The shift runs last, after any reversal, and only for a positive offset; zero or
                // a negative value leaves the chars as they are.
                if (offset > 0) {
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        chars[DecodeState.index] = (char) (chars[DecodeState.index] - params[2]);
                        DecodeState.index++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            // Any failure, including the checked encoding exception that getBytes declares, leaves
            // through rethrowUnchecked instead of being declared.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op, so the original throwable is thrown unchanged with
        // no checked throws clause; the RuntimeException return type only lets callers write throw
        // in front of the call, as the method never returns.
        throw (T) thrown;
    }

    /**
     * Returns the hash code computed by the superclass implementation.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
