/*
 * Holds a VAS instance id and a profile byte array, and copies the array on the way in and on the
 * way out. The constructor and both getters log a debug entry whose tag and message come from
 * decodeString. The getters also update two static counters, kept below 128.
 */
package com.welrotec.mfs.mwsdk.provisioning.model;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import util.log.NativeLogger;
import util.crypto4.StringDecoder;

public class DataPreparationResponse {
    // Key used by decodeString
    private static long decryptKey = 4004314171245982047L;
    private static int opCounter = 1;
    private static int lastOpCounter;
    private String vasInstanceId;
    private byte[] vasProfile;

    public DataPreparationResponse(String vasInstanceId, byte[] vasProfile) {
        String tag = decodeString("", -MotionEvent.axisFromString("")).intern();
        float complexToFloat = TypedValue.complexToFloat(0);
        // TypedValue.complexToFloat(0) yields 0.0, so the ternary gives 0 and decodeString
        // receives 1.
        NativeLogger.debug(tag, decodeString("", 1 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern());
        this.vasInstanceId = vasInstanceId;
        // clone() keeps later changes to the caller's array out of this object; a null profile
        // throws NullPointerException here.
        this.vasProfile = vasProfile.clone();
    }

    public String getVasInstanceId() {
        int counter = opCounter + 97;
        // Starting from opCounter = 1, this gives 98 % 128 = 98; the write below then gives 28.
        lastOpCounter = counter % 128;
        int i = counter % 2;
        NativeLogger.debug(decodeString("", 49 - AndroidCharacter.getMirror('0')).intern(), decodeString("", 1 - TextUtils.indexOf("", "", 0, 0)).intern());
        String str22 = this.vasInstanceId;
        int i2 = opCounter + 27;
        lastOpCounter = i2 % 128;
        int i3 = i2 % 2;
        return str22;
    }

    public byte[] getVasProfile() {
        int counter = opCounter + 91;
        lastOpCounter = counter % 128;
        int i = counter % 2;
        NativeLogger.debug(decodeString("", 1 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern(), decodeString("", TextUtils.indexOf("", "") + 1).intern());
        byte[] bArr = this.vasProfile.clone();
        int i2 = lastOpCounter + 11;
        // With opCounter = 1, lastOpCounter becomes 92, so opCounter becomes (92 + 11) % 128 =
        // 103.
        opCounter = i2 % 128;
        int i3 = i2 % 2;
        return bArr;
    }

    // Decodes an obfuscated string; the first four chars of the decoded buffer are the rolling key
    private static String decodeString(String str, int i) {
        char[] charArray = str == null ? null : str.toCharArray();
        String result;
        // The lock serializes use of StringDecoder's shared static index fields across threads.
        synchronized (StringDecoder.lock) {
            char[] decode = StringDecoder.decode(decryptKey, charArray, i);
            StringDecoder.index = 4;
            while (StringDecoder.index < decode.length) {
                StringDecoder.keyIndex = StringDecoder.index - 4;
                // Each character from position 4 is XORed with one of the first four characters
                // and with keyIndex times decryptKey, truncated to a char.
                decode[StringDecoder.index] = (char) (int) (decode[StringDecoder.index] ^ decode[StringDecoder.index % 4] ^ StringDecoder.keyIndex * decryptKey);
                StringDecoder.index++;
            }
            result = new String(decode, 4, decode.length - 4);
        }
        return result;
    }
}
