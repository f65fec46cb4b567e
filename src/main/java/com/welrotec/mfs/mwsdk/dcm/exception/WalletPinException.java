/*
 * An exception that records itself on creation: each constructor passes its arguments to the
 * superclass and then writes an error entry through NativeLogger, with a tag built at run time by
 * decode. decode shifts every char, rotates the array and can reverse it, all while holding
 * SharedState.lock because its loop counter and scratch values are static fields of that shared
 * class.
 */
package com.welrotec.mfs.mwsdk.dcm.exception;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import util.log.NativeLogger;
import util.crypto4.SharedState;

public class WalletPinException extends Exception {

    private static final long serialVersionUID = -9087769067438085424L;
    /**
     * Subtracted from every char after the per-call offset is added, so the net shift of each char
     * is offset minus 107.
     */
    private static int charOffset = 107;

    public WalletPinException(String message) {
        super(message);
        // Length comes out as 4 because Color.blue(0) is 0, and the offset is 186 minus the sign
        // of the maximum volume, so 185 when that volume is positive.
        int rotation = (ViewConfiguration.getLongPressTimeout() >> 16) + 3;
        int length = 4 - Color.blue(0);
        float maxVolume = AudioTrack.getMaxVolume();
        NativeLogger.error(
                decode(false, rotation, length, 186 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), "").intern(),
                message);
    }

    public WalletPinException(String message, Throwable cause) {
        super(message, cause);
        // Here length is 4 because indexOf finds no '0' in an empty string and returns -1, and the
        // offset is 185 since Color.alpha(0) is 0.
        NativeLogger.error(
                decode(false, (KeyEvent.getMaxKeyCode() >> 16) + 3, TextUtils.indexOf("", '0') + 5,
                        Color.alpha(0) + 185, "").intern(),
                message);
    }

    // Shifts every char, rotates the result left and optionally reverses it.
    private static String decode(boolean reverse, int rotation, int length, int offset, String encoded) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (SharedState.lock) {
            char[] chars = new char[length];
            SharedState.index = 0;
            while (SharedState.index < length) {
                SharedState.current = source[SharedState.index];
                // Example with offset 185: a source char of 65 becomes 65 + 185 - 107 = 143.
                chars[SharedState.index] = (char) (SharedState.current + offset);
                chars[SharedState.index] -= charOffset;
                SharedState.index++;
            }
            if (rotation > 0) {
                SharedState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                // Example with length 4 and rotation 3: ABCD is copied, copy[0..3) lands at
                // positions 1..3 and copy[3] at position 0, giving DABC, a left rotation by 3.
                System.arraycopy(copy, 0, chars, length - SharedState.rotation, SharedState.rotation);
                System.arraycopy(copy, SharedState.rotation, chars, 0, length - SharedState.rotation);
            }
            if (reverse) {
                char[] reversed = new char[length];
                SharedState.index = 0;
                while (SharedState.index < length) {
                    reversed[SharedState.index] = chars[length - SharedState.index - 1];
                    SharedState.index++;
                }
                chars = reversed;
            }
            result = new String(chars);
        }
        return result;
    }
}
