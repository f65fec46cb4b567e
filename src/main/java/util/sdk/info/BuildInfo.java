/*
 * Exposes build-description strings, each computed once at class initialization by decode from a
 * signed byte table and a set of integer keys, then interned. decode takes the first char from a
 * sum of keys and builds each later char by adding a table-derived delta to the one before,
 * walking the table downward. Its cursor and char state live in DecodeState5, and it holds
 * DecodeState5.decodeLock throughout, as SdkNameHolder.decode does, so the two never interleave.
 */
package util.sdk.info;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.crypto4.DecodeState5;

public final class BuildInfo {

    private static int nextDelimIndex = 1;

    /**
     * decode reads entries at strOffset + offsetKeyA and below, so each caller's strOffset must
     * keep those indices inside this array.
     */
    private static byte[] byteTable = {9, -8, 5, -9, 9, -8, 1, -51, -15, 68, 3, -2, 4, -8, 7, 1, -2, 2, -1, -1, 0, 2, -2, 5, -53, 46, 2, -47, 40, 3, -43, -5, 1, 45, -41, 48, -14, 18, -4, -7, 7, -13, 7, -15, -4, 10, 63, -69, 13, -7, 63, -65, -5, 8, 11, -12, 8, -2, 57, -63, -2, 12, 0, 0, 0, 0, 0, 0};

    private static short[] shortTable;

    private static int stringLengthKey = 40;

    private static int offsetKeyA = 1801395978;

    private static int xorKeyA = 2076420544;

    /**
     * Static initializers run in text order, so byteTable and the keys above must stay declared
     * before these constants; if they were moved below, decode would see a null table and zero
     * keys.
     */
    public static final String SDK_KEY_ID = decode((ViewConfiguration.getEdgeSlop() >> 16) - 37, -1801395978 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), -2076420490 - (ViewConfiguration.getScrollDefaultDelay() >> 16), (short) TextUtils.indexOf("", ""), (byte) (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern();

    public static final String RELEASE_VERSION = decode((ViewConfiguration.getJumpTapTimeout() >> 16) - 35, -1801395977 - TextUtils.indexOf("", '0'), -2076420490 - (ExpandableListView.getPackedPositionForGroup(0) < 0 ? -1 : (ExpandableListView.getPackedPositionForGroup(0) == 0 ? 0 : 1)), (short) TextUtils.indexOf("", ""), (byte) (TextUtils.indexOf("", '0', 0, 0) + 1)).intern();

    public static final String RELEASE_QUALIFIER = decode(-34 - (SystemClock.elapsedRealtime() < 0 ? -1 : (SystemClock.elapsedRealtime() == 0 ? 0 : 1)), Color.rgb(0, 0, 0) - 1784618756, -2076420499 - TextUtils.lastIndexOf("", '0', 0), (short) (TextUtils.indexOf("", '0', 0, 0) + 1), (byte) (ViewConfiguration.getEdgeSlop() >> 16)).intern();

    public static final String BUILD_ID = decode(-12 - (SystemClock.currentThreadTimeMillis() < -1 ? -1 : (SystemClock.currentThreadTimeMillis() == -1 ? 0 : 1)), -1801395967 - (SystemClock.elapsedRealtimeNanos() < 0 ? -1 : (SystemClock.elapsedRealtimeNanos() == 0 ? 0 : 1)), -2076420495 - TextUtils.indexOf("", "", 0), (short) KeyEvent.getDeadChar(0, 0), (byte) (-1 - android.os.Process.getGidForName(""))).intern();

    public static final String VERSION_NAME = decode(16777181 + Color.rgb(0, 0, 0), (AudioTrack.getMinVolume() > 0.0f ? 1 : (AudioTrack.getMinVolume() == 0.0f ? 0 : -1)) - 1801395976, (KeyEvent.getMaxKeyCode() >> 16) - 2076420490, (short) ((ExpandableListView.getPackedPositionForChild(0, 0) < 0 ? -1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : 1)) + 1), (byte) View.MeasureSpec.getSize(0)).intern();

    public static final String BUILD_TYPE = decode(-33 - KeyEvent.getDeadChar(0, 0), (ViewConfiguration.getFadingEdgeLength() >> 16) - 1801395942, (KeyEvent.getMaxKeyCode() >> 16) - 2076420430, (short) ((ViewConfiguration.getScrollFriction() > 0.0f ? 1 : (ViewConfiguration.getScrollFriction() == 0.0f ? 0 : -1)) - 1), (byte) Color.green(0)).intern();

    public static final String LIBRARY_PACKAGE_NAME = decode(View.resolveSizeAndState(0, 0, 0) - 19, (ViewConfiguration.getLongPressTimeout() >> 16) - 1801395936, -2076420444 - (SystemClock.uptimeMillis() < 0 ? -1 : (SystemClock.uptimeMillis() == 0 ? 0 : 1)), (short) (ViewConfiguration.getScrollBarFadeDuration() >> 16), (byte) Color.blue(0)).intern();

    /**
     * Set only after every constant is decoded, since its initializer and the static block follow
     * them in text order.
     */
    private static int stateCounterA = 0;

    static {
        // nextDelimIndex is 1 at this point, so i is 80 and stateCounterA becomes 80.
        int i = nextDelimIndex + 79;
        stateCounterA = i % 128;
        if (i % 2 != 0) {
            throw new NullPointerException();
        }
    }

    /**
     * Returns an empty string when the computed length is zero or negative; lengthModifier and
     * xorKey adjust every table entry before it becomes a delta.
     */
    private static String decode(int lengthRelatedKey, int strOffset, int addToUnicode, short lengthModifier, byte xorKey) {
        // The cursor and chars are statics in DecodeState5, so this lock keeps concurrent decodes
        // from corrupting each other.
        synchronized (DecodeState5.decodeLock) {

            StringBuilder sb = new StringBuilder();
            // A sum of -1 means the length is stored in the table at strOffset + offsetKeyA; any
            // other sum is the length itself.
            int stringLen = (lengthRelatedKey + stringLengthKey);
            boolean isEncap = stringLen == -1;

            /*
             * === Decrypt the length ===
             */
            if (isEncap) {
                if (byteTable != null) {
                    // The byte cast wraps the stored length plus key into -128..127.
                    stringLen = (byte) (byteTable[strOffset + offsetKeyA] + stringLengthKey);
                } else {
                    stringLen = (short) (shortTable[strOffset + offsetKeyA] + stringLengthKey);
                }
            }

            /*
             * === Build the string ===
             */
            if (stringLen > 0) {

                /*
                 * === Set the read pointer ===
                 */
                DecodeState5.readIndex = strOffset + stringLen - 2 + offsetKeyA + (isEncap ? 1 : 0);

                /*
                 * === Reset character decoding ===
                 */
                DecodeState5.currentChar = (char) (xorKeyA + addToUnicode);
                // The first char comes from the keys alone, not the table; the char cast keeps the
                // low 16 bits of the sum.
                sb.append(DecodeState5.currentChar);
                DecodeState5.previousChar = DecodeState5.currentChar;
                DecodeState5.charCount = 1;

                // Reads stringLen - 1 entries downward; with base = strOffset + offsetKeyA,
                // stringLen 3 without a stored length reads base + 1 then base, and with a stored
                // length the walk stops at base + 1, skipping the length entry.
                while (DecodeState5.charCount < stringLen) {

                    /*
                     * === Decode character ===
                     */
                    if (byteTable != null) {
                        // Each char is the previous char plus a delta; the char cast wraps the sum
                        // modulo 65536.
                        DecodeState5.currentChar = (char) (DecodeState5.previousChar + (((byte) (byteTable[DecodeState5.readIndex--] + lengthModifier)) ^ xorKey));
                    } else {
                        DecodeState5.currentChar = (char) (DecodeState5.previousChar + (((short) (shortTable[DecodeState5.readIndex--] + lengthModifier)) ^ xorKey));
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
}
