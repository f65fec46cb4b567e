/*
 * Builds five interned string constants at class load, loads a native library, and forwards calls
 * to native initialization and a byte codec. Each constant comes from buildString, which XORs a
 * slice of charTable with a seed-derived mask; its arguments are computed from platform utility
 * calls. initContext and initWithConfig hand the context to NativeInit. processBytes returns the
 * codec's decoded bytes. The sequence and counter fields are rewritten on every call without
 * locking.
 */
package util.sdk;

import android.content.Context;
import android.graphics.Color;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.CustomConfiguration;

import util.crypto2.ByteCipher;
import util.crypto2.NativeInit;
import util.crypto4.XorDecodeState;
import util.payment.service.ConfigBase;

public class SdkBridge {

    public static final boolean
    LOG_ENABLED = true;

    public static final String
    STEP_ENDED;

    public static final String
    STEP_STARTED;

    public static final String
    SUB_STEP_MB_FILE;

    public static final String
    STEP_LOAD_SO_FILE;

    public static final String
    TAG;

    private static long
    seed;

    private static char[]
    charTable;

    private static int
    sequence = 1, counter;

    static {

        // Must run first, since buildString reads seed and charTable, and charTable is null until
        // this sets it.
        initStatics();

        final double
        quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);

        STEP_ENDED = buildString( 6 - TextUtils.getOffsetBefore("", 0) ,
                     Color.red(0) ,
                     (char) ( quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1 ) ).intern();

        final float
        complexValue = TypedValue.complexToFloat(0);

        STEP_STARTED = buildString( AndroidCharacter.getMirror('0') - 40 ,
                       TextUtils.lastIndexOf("", '0', 0, 0) + 7 ,
                       (char) ( 17294 - ( complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1 ) ) ).intern();

        SUB_STEP_MB_FILE = buildString( 2 - TextUtils.indexOf("", '0', 0, 0) ,
                           ((ViewConfiguration.getEdgeSlop()) >> 16) + 14,
                           (char) ( 62589 - Color.blue(0) ) ).intern();

        STEP_LOAD_SO_FILE = buildString( ( android.os.Process.myPid()>>22 ) + 26 ,
                            17 - TextUtils.getOffsetBefore("", 0) ,
                            (char) ( TextUtils.indexOf("", "", 0, 0) + 27263 ) ).intern();

        final long
        zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();

        TAG = buildString( 13 - ( zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1 ) ,
              43 - View.resolveSize(0, 0) ,
              (char) ( ExpandableListView.getPackedPositionGroup(0L) + 61806 ) ).intern();

        System.loadLibrary("");

        counter = ( sequence + 59 ) % 128;
    }

    public static byte[]
    initContext(final Context context, final byte[] bytes) {

        sequence = ( counter + 111 ) % 128;

        NativeInit.init(context);

        // The returned array is always a new single zero byte, whatever NativeInit.init does.
        final byte[]
        result = new byte[1];

        counter = ( sequence + 21 ) % 128;

        return result;
    }

    public static
    int
    initWithConfig(final Context context, final byte[] bytes, final CustomConfiguration customConfiguration) {

        counter = ( sequence + 67 ) % 128;

        // The cast throws ClassCastException when the configuration is not a ConfigBase.
        final int
        result = NativeInit.start(context, (ConfigBase) customConfiguration);

        sequence = ( counter + 13 ) % 128;

        return result;
    }

    public static
    byte[]
    processBytes(final byte[] bytes) {

        sequence = ( counter + 47 ) % 128;

        byte[]
        signature = null;

        try {

            signature = ByteCipher.codec.decode(bytes);

        } catch (final InternalComponentException e) {

            // signature is still null here, so an InternalComponentException yields null rather
            // than propagating.
            return signature;
        }

        sequence = ( counter + 71 ) % 128;

        return signature;
    }

    /**
     * Produces len chars starting at charTable[offset], each masked by its index times seed and by
     * seedVar.
     */
    private static
    String buildString(int len, int offset, char seedVar) {

        String result;

        // XorDecodeState.index is a shared static loop counter, so concurrent builds must hold its
        // lock.
        synchronized(XorDecodeState.lock) {
            char[] resultBuf = new char[len];
            XorDecodeState.index = 0;

            while(XorDecodeState.index<len) {
                // Each char is table[i + offset] ^ (i * seed) ^ seedVar, cut to its low 16 bits.
                // At i = 0 this is just table[offset] ^ seedVar.
                resultBuf[XorDecodeState.index] = (char) (int) (charTable[XorDecodeState.index + offset] ^ XorDecodeState.index * seed ^ seedVar);
                XorDecodeState.index++;
            }

            result = new String(resultBuf);
        }

        return result;
    }

    static void initStatics() {
        seed = -8079704403217245953L;
        charTable = new char[] {};
    }
}
