/*
 * Reads biometrics and keyguard support for a Context once, at construction, and its two getters
 * return those stored values. The constructor and each getter first write a debug log whose tag
 * and message come from the private decode, which maps indices through the static alphabet table.
 * Each getter sets one static field (flowCounter or flowState) from the other. The parity of that
 * new value chooses which offsets are passed to decode.
 */
package com.welrotec.mfs.mwsdk.cdcvm;

import android.content.Context;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.auth.KeyguardSupportChecker;
import util.log.NativeLogger;
import util.crypto4.DecodeState4;

public final class DeviceCVMEligibilityResult {
    private static int flowCounter = 1;
    private static int flowState;
    private static int keyOffset = 58;
    private static char[] alphabet = {};
    private static boolean useBytes = true;
    private static boolean useChars = true;
    private BiometricsSupport biometricsSupport;
    private DeviceKeyguardSupport deviceKeyguardSupport;

    DeviceCVMEligibilityResult(Context context) {
        String tag = decode(null, null, 126 - MotionEvent.axisFromString(""), "").intern();
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        NativeLogger.debug(tag, decode(null, null, 127 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                "").intern());
        // The values are captured only here, so later changes to device settings do not show up
        // through the getters.
        this.biometricsSupport = KeyguardSupportChecker.getBiometricsSupport(context);
        this.deviceKeyguardSupport = KeyguardSupportChecker.getDeviceKeyguardSupport(context);
    }

    public final BiometricsSupport getBiometricsSupport() {
        int next = flowState + 81;
        flowCounter = next % 128;
        String tag;
        int offset;
        // The first branch runs when next is odd. With flowState at its initial 0, next is 81, so
        // the first branch runs and flowCounter becomes 81.
        if ((next % 2 == 0 ? 1 : 0) != 1) {
            tag = decode(null, null, 175 - AndroidCharacter.getMirror('0'), "").intern();
            offset = TextUtils.getCapsMode("", 0, 0) + 127;
        } else {
            tag = decode(null, null, 4385 >>> AndroidCharacter.getMirror('['), "").intern();
            offset = TextUtils.getCapsMode("", 0, 0) + 99;
        }
        NativeLogger.debug(tag, decode(null, null, offset, "").intern());
        return this.biometricsSupport;
    }

    public final DeviceKeyguardSupport getDeviceKeyguardSupport() {
        int next = flowCounter + 109;
        flowState = next % 128;
        String tag;
        int offset;
        // The first branch runs when next is odd. With flowCounter at its initial 1, next is 110,
        // so the else branch runs and flowState becomes 110.
        if ((next % 2 != 0 ? 0 : 1) != 1) {
            tag = decode(null, null, (ViewConfiguration.getMaximumDrawingCacheSize() >>> 112) + 10,
                    "").intern();
            offset = 105 << TextUtils.getTrimmedLength("");
        } else {
            tag = decode(null, null, (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 127, "")
                    .intern();
            offset = TextUtils.getTrimmedLength("") + 127;
        }
        NativeLogger.debug(tag, decode(null, null, offset, "").intern());
        return this.deviceKeyguardSupport;
    }

    // Maps the reversed input through the alphabet table, shifted by offset and keyOffset.
    private static String decode(String chars, int[] codes, int offset, String bytes) {
        try {
            byte[] byteData = (byte[]) (bytes != null ? bytes.getBytes("") : bytes);
            char[] charData = (char[]) (chars != null ? chars.toCharArray() : chars);
            String decoded;
            // The lock is needed because DecodeState4.index and length are static fields shared by
            // all callers.
            synchronized (DecodeState4.lock) {
                char[] table = alphabet;
                int key = keyOffset;
                // useBytes and useChars are private and never reassigned in this class, so the
                // byte branch is the one that runs.
                if (useBytes) {
                    char[] output = new char[DecodeState4.length = byteData.length];
                    DecodeState4.index = 0;
                    while (DecodeState4.index < DecodeState4.length) {
                        // Output position i reads input position length-1-i, so the input is
                        // reversed; for three bytes, output[0] uses byteData[2]. The byte branch
                        // adds offset to the table index, the char and code branches subtract it,
                        // and keyOffset is then subtracted from the table value.
                        output[DecodeState4.index] = (char) (table[byteData[DecodeState4.length - 1 - DecodeState4.index] + offset] - key);
                        DecodeState4.index++;
                    }
                    return new String(output);
                }
                if (useChars) {
                    char[] output = new char[DecodeState4.length = charData.length];
                    DecodeState4.index = 0;
                    while (DecodeState4.index < DecodeState4.length) {
                        output[DecodeState4.index] = (char) (table[charData[DecodeState4.length - 1 - DecodeState4.index] - offset] - key);
                        DecodeState4.index++;
                    }
                    return new String(output);
                }
                char[] output = new char[DecodeState4.length = codes.length];
                DecodeState4.index = 0;
                while (DecodeState4.index < DecodeState4.length) {
                    output[DecodeState4.index] = (char) (table[codes[DecodeState4.length - 1 - DecodeState4.index] - offset] - key);
                    DecodeState4.index++;
                }
                decoded = new String(output);
            }
            return decoded;
        } catch (Throwable thrown) {
            // Any failure, including encoding errors from getBytes, is rethrown unchecked, so
            // decode needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
