/*
 * Carries an SDK initialization failure as an error code, a message, an optional cause and a map
 * of extra details, and logs each one through NativeLogger. All constructors delegate to the
 * four-argument one, which stores the values and writes an error log at once. Each getter writes a
 * debug log, then returns its field, and also advances two static counters shared by every
 * instance. Log tags and texts come from decode, which runs under DecodeTables.lock because it
 * works in that class's static fields.
 */
package com.welrotec.mfs.mwsdk.exception;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.sdkconfig.SDKInitializeErrorCode;

import java.util.HashMap;

import util.stringdecode.EventTracker;
import util.log.NativeLogger;
import util.crypto4.DecodeTables;

/**
 * Object of this class is thrown when there is an error initializing SDK.
 */

public class SDKInitializationException extends Exception {
    /**
     * Shared by all instances and updated by the getters without locking; each update takes % 128,
     * so both stay in 0 to 127.
     */
    private static int opaqueCounter = 1;
    private static int opaqueState = 0;
    private String message = "";
    /**
     * This initializer never survives, since every constructor ends in the four-argument one,
     * which assigns ed; a null ed is stored as null.
     */
    private SDKInitializeErrorCode errorCode = SDKInitializeErrorCode.INTERNAL_COMPONENT_ERROR;
    private Throwable causingException;
    private HashMap<String, Object> additionalInformation;
    /**
     * decode reads this as a tableWidth by tableWidth grid, entry row * tableWidth + col, so a
     * width of 4 addresses entries 0 to 15.
     */
    private static char[] cipherTable = {};
    private static char tableWidth = 4;

    /**
     * Keeps the cause and supplies a fresh empty map, so getAdditionalInformation never returns
     * null here.
     */
    public SDKInitializationException(SDKInitializeErrorCode ed, String msg, Throwable exception) {
        this(ed, msg, exception, new HashMap<String, Object>());
    }

    /**
     * Stores the caller's map by reference with no cause; a null map stays null.
     */
    public SDKInitializationException(SDKInitializeErrorCode ed, String msg, HashMap<String, Object> additionalInfo) {
        this(ed, msg, null, additionalInfo);
    }

    public SDKInitializationException(SDKInitializeErrorCode ed, String msg) {
        this(ed, msg, null, new HashMap<String, Object>());
    }

    /**
     * The implicit super() gives Exception neither message nor cause, so getMessage() and
     * getCause() return null; callers must use getErrorMessage and getCausingException instead.
     */
    public SDKInitializationException(SDKInitializeErrorCode ed, String msg, Throwable exception, HashMap<String, Object> additionalInfo) {
        new HashMap<String, Object>();
        this.errorCode = ed;
        this.message = msg;
        this.causingException = exception;
        this.additionalInformation = additionalInfo;
        // Runs when the exception is built, not when it is thrown, so an exception that is created
        // but never thrown is still logged; the line joins msg, ed and the stack trace text of
        // exception.
        NativeLogger.error(decode("", (byte) (48 - TextUtils.getCapsMode("", 0, 0)), (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 4).intern(), msg + decode("", (byte) (-16777184 - Color.rgb(0, 0, 0)), -TextUtils.indexOf("", '0', 0, 0)).intern() + ed + decode("", (byte) ((android.os.Process.myPid() >> 22) + 32), -android.os.Process.getGidForName("")).intern() + EventTracker.stackTraceOf(exception));
    }

    public String getErrorMessage() {
        int i = opaqueCounter + 73;
        opaqueState = i % 128;
        int i2 = i % 2;
        NativeLogger.debug(decode("", (byte) (86 - View.MeasureSpec.makeMeasureSpec(0, 0)), KeyEvent.normalizeMetaState(0) + 4).intern(), decode("", (byte) (2 - Color.argb(0, 0, 0, 0)), TextUtils.lastIndexOf("", '0') + 10).intern());
        String str = this.message;
        int i3 = opaqueCounter + 15;
        opaqueState = i3 % 128;
        // Opaque branch: dereferences null and fails when taken
        if (i3 % 2 != 0) {
            ((SDKInitializationException) null).superHashCode();
            throw null;
        }
        return str;
    }

    public SDKInitializeErrorCode getErrorCode() {
        int i = opaqueState + 79;
        opaqueCounter = i % 128;
        int i2 = i % 2;
        NativeLogger.debug(decode("", (byte) (Long.compare(android.os.Process.getElapsedCpuTime(), 0L) + 85), 4 - TextUtils.getTrimmedLength("")).intern(), decode("", (byte) (29 - (ViewConfiguration.getDoubleTapTimeout() >> 16)), 10 - Long.compare(SystemClock.elapsedRealtime(), 0L)).intern());
        SDKInitializeErrorCode sDKInitializeErrorCode = this.errorCode;
        int i3 = opaqueCounter + 97;
        opaqueState = i3 % 128;
        int i4 = i3 % 2;
        return sDKInitializeErrorCode;
    }

    /**
     * Returns the stored map itself, so changes made by a caller are seen by every later caller.
     */
    public HashMap<String, Object> getAdditionalInformation() {
        int i = opaqueState + 37;
        opaqueCounter = i % 128;
        int i2 = i % 2;
        NativeLogger.debug(decode("", (byte) ((android.os.Process.myPid() >> 22) + 86), 4 - (KeyEvent.getMaxKeyCode() >> 16)).intern(), decode("", (byte) ((ViewConfiguration.getTapTimeout() >> 16) + 31), Color.blue(0) + 9).intern());
        HashMap<String, Object> hashMap = this.additionalInformation;
        int i3 = opaqueState + 87;
        opaqueCounter = i3 % 128;
        int i4 = i3 % 2;
        return hashMap;
    }

    public Throwable getCausingException() {
        int i = opaqueCounter + 89;
        opaqueState = i % 128;
        int i2 = i % 2;
        String tag = decode("", (byte) (Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 85), Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L) + 3).intern();
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        NativeLogger.debug(tag, decode("", (byte) ((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 83), (ViewConfiguration.getKeyRepeatDelay() >> 16) + 9).intern());
        Throwable th = this.causingException;
        int i3 = opaqueState + 55;
        opaqueCounter = i3 % 128;
        // Opaque branch: dereferences null and fails when taken
        if (i3 % 2 == 0) {
            ((SDKInitializationException) null).superHashCode();
            throw null;
        }
        return th;
    }

    // Decodes an obfuscated string constant using a pair substitution table and an XOR mask.
    private static String decode(String str, byte b, int i) {
        // Characters are read from this array by index, so str must hold at least i characters.
        char[] charArray = str != null ? str.toCharArray() : null;
        // The index, row and column values live in static fields of DecodeTables; holding its lock
        // keeps two threads from overwriting each other's position mid-decode.
        synchronized (DecodeTables.lock) {
            char[] table = cipherTable;
            char c = tableWidth;

            // The output length comes from i, not from str, so a longer str is cut to its first i
            // characters.
            char[] result = new char[i];
            int pairLength;
            // An odd trailing character is only shifted
            if (i % 2 != 0) {
                pairLength = i - 1;
                result[pairLength] = (char) (charArray[pairLength] - b);
            } else {
                pairLength = i;
            }
            int pos = 0;

            if (pairLength > 1) {
                DecodeTables.index = 0;
                while (DecodeTables.index < pairLength) {

                    DecodeTables.first = charArray[DecodeTables.index];
                    DecodeTables.second = charArray[DecodeTables.index + 1];
                    // A pair of equal characters bypasses the table and is only shifted down by b,
                    // like an odd last character.
                    if (DecodeTables.first == DecodeTables.second) {
                        result[DecodeTables.index] = (char) (DecodeTables.first - b);
                        result[DecodeTables.index + 1] = (char) (DecodeTables.second - b);
                    } else {
                        // With width 4, codes 1 and 9 give row 0, col 1 and row 2, col 1; they
                        // share a column, so rows become 3 and 1 and the results are table[13] and
                        // table[5].
                        DecodeTables.row1 = DecodeTables.first / c;
                        DecodeTables.col1 = DecodeTables.first % c;
                        DecodeTables.row2 = DecodeTables.second / c;
                        DecodeTables.col2 = DecodeTables.second % c;

                        // Same column: each character moves one row up, wrapping from row 0 to the
                        // last row.
                        if (DecodeTables.col1 == DecodeTables.col2) {
                            DecodeTables.row1 = (DecodeTables.row1 + c - 1) % c;
                            DecodeTables.row2 = (DecodeTables.row2 + c - 1) % c;
                            int firstIndex = DecodeTables.row1 * c + DecodeTables.col1;
                            int secondIndex = DecodeTables.row2 * c + DecodeTables.col2;
                            result[DecodeTables.index] = table[firstIndex];
                            result[DecodeTables.index + 1] = table[secondIndex];
                        } else if (DecodeTables.row1 == DecodeTables.row2) {
                            DecodeTables.col1 = (DecodeTables.col1 + c - 1) % c;
                            DecodeTables.col2 = (DecodeTables.col2 + c - 1) % c;
                            int firstIndex = DecodeTables.row1 * c + DecodeTables.col1;
                            int secondIndex = DecodeTables.row2 * c + DecodeTables.col2;
                            result[DecodeTables.index] = table[firstIndex];
                            result[DecodeTables.index + 1] = table[secondIndex];
                        } else {
                            int firstIndex = DecodeTables.row1 * c + DecodeTables.col2;
                            int secondIndex = DecodeTables.row2 * c + DecodeTables.col1;
                            result[DecodeTables.index] = table[firstIndex];
                            result[DecodeTables.index + 1] = table[secondIndex];
                        }
                    }
                    DecodeTables.index += 2;
                }
            }

            // The XOR runs after substitution over every output character, shifted ones included,
            // so each path gets the same final mask.
            for (; pos < i; pos++) {
                result[pos] ^= 0x359a;
            }
            return new String(result);
        }
    }

    /**
     * Returns the hash code inherited from Throwable, which this class does not override.
     */
    private int superHashCode() {
        return super.hashCode();
    }

}
