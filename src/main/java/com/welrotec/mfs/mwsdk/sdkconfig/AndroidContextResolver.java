/*
 * Gives static access to the application Context held by NotifyHelper and logs a debug line
 * through NativeLogger on each call. The log's tag and message come from decodeString, which XORs
 * characters of encodedData with index times keyMultiplier and a key character. It holds
 * CryptoDecoder.lock because the loop index is a shared static.
 */
package com.welrotec.mfs.mwsdk.sdkconfig;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import util.app.notify.NotifyHelper;
import util.log.NativeLogger;
import util.crypto4.CryptoDecoder;

public final class AndroidContextResolver
{
    private static long keyMultiplier = -1859583315355367150L;

    private static int branchState;

    private static int branchCounter = 1;

    private static char[] encodedData = {};

    private AndroidContextResolver() {}

    public static Context getApplicationContext() {
        int step = branchCounter + 45;
        branchState = step % 128;
        // Color.red(0) is 0, so the tag length is 4.
        int tagLength = 4 - Color.red(0);
        // The length of (0, 0) is 0, so the tag offset is 0.
        float length = PointF.length(0.0F, 0.0F);
        NativeLogger.debug(decodeString(tagLength, length > 0.0F ? 1 : length == 0.0F ? 0 : -1, (char)(Color.alpha(0))).intern(), decodeString(7 - (ViewConfiguration.getEdgeSlop() >> 16), 4 - (KeyEvent.getMaxKeyCode() >> 16), (char)(TextUtils.getOffsetAfter("", 0) + 19750)).intern());
        Context context = NotifyHelper.getInstance().getAppContext();
        step = branchCounter + 105;
        branchState = step % 128;
        return context;
    }

    // Decodes a string from the encoded data, starting at the given offset
    private static String decodeString(int arraySize, int offset, char obfuscatedKey) {
        String result;
        synchronized (CryptoDecoder.lock) {
            char[] decodedChars = new char[arraySize];
            CryptoDecoder.index = 0;
            while (CryptoDecoder.index < arraySize) {
                // The long product index * keyMultiplier is truncated to char after the XORs, so
                // only its low 16 bits matter.
                decodedChars[CryptoDecoder.index] = (char) (encodedData[CryptoDecoder.index + offset] ^ CryptoDecoder.index * keyMultiplier ^ obfuscatedKey);
                CryptoDecoder.index++;
            }
            result = new String(decodedChars);
        }
        return result;
    }


}
