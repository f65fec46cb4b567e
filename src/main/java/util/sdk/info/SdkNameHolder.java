/*
 * Decodes SDK_NAME and SDK_VERSION at class initialization with the same scheme as
 * BuildInfo.decode, but with its own table and keys, and shares DecodeState5 and its lock with
 * that method. A private constructor blocks instances. checkState advances a static counter from
 * the value that the static block sets.
 */
package util.sdk.info;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import util.crypto4.DecodeState5;

public final class SdkNameHolder {

    private static int nextDelimIndex = 1;

    /**
     * Indexed at strOffset + offsetKeyB and downward, so callers' offsets must keep every read
     * inside its bounds.
     */
    private static byte[] byteTableB = {20, 97, 92, 98, 86, 101, 95, 92, 96, 93, 93, 94, 96, 92, 99, 41, -116, 96, 47, -122, 97, 51, 89, 95, -117, 53, -114, 3, 3, -49, -13, 70, -3, 7, -7, 11, -6};

    private static short[] shortTableB;

    private static int stringLengthKeyB = 7;

    private static int offsetKeyB = 1744501923;

    private static int xorKeyB = -883875918;

    /**
     * Relies on byteTableB and the three keys being declared above it, since static initializers
     * run in text order.
     */
    public static final String SDK_NAME = decode(View.resolveSizeAndState(0, 0, 0) - 8, -1744501923 - TextUtils.getTrimmedLength(""), 883875966 - MotionEvent.axisFromString(""), (short) (-94 - (ViewConfiguration.getTouchSlop() >> 8)), (byte) View.MeasureSpec.makeMeasureSpec(0, 0)).intern();

    public static final String SDK_VERSION = decode(View.combineMeasuredStates(0, 0) - 8, Color.blue(0) - 1744501896, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 883875972, (short) ((TypedValue.complexToFraction(0, 0.0f, 0.0f) > 0.0f ? 1 : (TypedValue.complexToFraction(0, 0.0f, 0.0f) == 0.0f ? 0 : -1)) - 2), (byte) Color.green(0)).intern();

    /**
     * The fully qualified name of this class, taken from Class.getName.
     */
    private static final String CLASS_NAME = SdkNameHolder.class.getName();

    private SdkNameHolder() {
    }

    private static String decode(int lengthRelatedKey, int strOffset, int addToUnicode, short lengthModifier, byte xorKey) {
        // The same lock as BuildInfo.decode, since both drive the shared cursor and chars in
        // DecodeState5.
        synchronized (DecodeState5.decodeLock) {

            StringBuilder sb = new StringBuilder();
            // Only a sum of exactly -1 sends the length lookup to the table entry at strOffset +
            // offsetKeyB.
            int stringLen = (lengthRelatedKey + stringLengthKeyB);
            boolean isEncap = stringLen == -1;

            /*
             * === Decrypt the length ===
             */
            if (isEncap) {
                if (byteTableB != null) {
                    // The byte cast wraps into -128..127, and a result of zero or less yields an
                    // empty string.
                    stringLen = (byte) (byteTableB[strOffset + offsetKeyB] + stringLengthKeyB);
                } else {
                    stringLen = (short) (shortTableB[strOffset + offsetKeyB] + stringLengthKeyB);
                }
            }

            /*
             * === Build the string ===
             */
            if (stringLen > 0) {

                /*
                 * === Set the read pointer ===
                 */
                DecodeState5.readIndex = strOffset + stringLen - 2 + offsetKeyB + (isEncap ? 1 : 0);

                /*
                 * === Reset character decoding ===
                 */
                DecodeState5.currentChar = (char) (xorKeyB + addToUnicode);
                sb.append(DecodeState5.currentChar);
                DecodeState5.previousChar = DecodeState5.currentChar;
                DecodeState5.charCount = 1;

                // Takes stringLen - 1 deltas, reading one entry per char downward; for example,
                // stringLen 2 reads only the entry at strOffset + offsetKeyB.
                while (DecodeState5.charCount < stringLen) {

                    /*
                     * === Decode character ===
                     */
                    if (byteTableB != null) {
                        DecodeState5.currentChar = (char) (DecodeState5.previousChar + (((byte) (byteTableB[DecodeState5.readIndex--] + lengthModifier)) ^ xorKey));
                    } else {
                        DecodeState5.currentChar = (char) (DecodeState5.previousChar + (((short) (shortTableB[DecodeState5.readIndex--] + lengthModifier)) ^ xorKey));
                    }

                    /*
                     * === Append character ===
                     */
                    sb.append(DecodeState5.currentChar);
                    DecodeState5.previousChar = DecodeState5.currentChar;
                    DecodeState5.charCount++;
                }

            }

            return sb.toString();
        }
    }

    private static int stateCounterB;

    static {
        // nextDelimIndex is still 1 here, so stateCounterB starts at 16.
        int i = nextDelimIndex + 15;
        stateCounterB = i % 128;
    }

    /**
     * With stateCounterB at 16, stateIndexB is 77 and nextDelimIndex becomes 77; stateCounterB is
     * not written here, so every call computes the same values.
     */
    public static void checkState() {
        int stateIndexB = stateCounterB + 61;
        nextDelimIndex = stateIndexB % 128;
        if ((stateIndexB % 2) == 0) {
            throw new NullPointerException();
        }
    }

}
