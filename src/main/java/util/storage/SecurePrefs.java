package util.storage;

import android.content.SharedPreferences;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.sdk.base.algorithms.BlockAlgorithm;
import util.app.notify.NotifyHelper;
import util.bytes.ByteUtils;
import util.sdk.base.codec.Compressor;
import util.h.xy.codec.Logger2;
import util.crypto4.CipherState;

public class SecurePrefs {

    /** Tag for log statements. */
    public static final String logTag = "";

    private static int primaryCounter = 0;

    private static int secondaryCounter = 1;

    /**
     * These constants are used to define the
     * initial state of the cipher.
     */
    private static long seed;

    /**
     * These constants are used to define the
     * initial state of the cipher.
     */
    private static int shift;

    /**
     * These constants are used to define the
     * initial state of the cipher.
     */
    private static char key;

    public static void storeEncrypted(String setting) {
        int step = primaryCounter + 43;
        secondaryCounter = step % 128;
        if (step % 2 != 0) {
            Logger2.log(logTag, decodeString((char) (24301 - TextUtils.indexOf("", '0')), ExpandableListView.getPackedPositionGroup(0L), "\u0000\u0000\u0000\u0000", "", "").intern());
            if (setting == null) {
                long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                Logger2.log(logTag, decodeString((char) (13807 - (actionTimeout < 0L ? -1 : (actionTimeout == 0L ? 0 : 1))), ViewConfiguration.getScrollBarFadeDuration() >> 16, "\u0000\u0000\u0000\u0000", "", "").intern());
                return;
            }
        } else {
            Logger2.log(logTag, decodeString((char) (22518 - TextUtils.indexOf("", 'Z')), ExpandableListView.getPackedPositionGroup(0L), "\u0000\u0000\u0000\u0000", "", "").intern());
            if (setting == null) {
                long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                Logger2.log(logTag, decodeString((char) (13807 - (actionTimeout < 0L ? -1 : (actionTimeout == 0L ? 0 : 1))), ViewConfiguration.getScrollBarFadeDuration() >> 16, "\u0000\u0000\u0000\u0000", "", "").intern());
                return;
            }
        }
        if (!setting.isEmpty()) {
            SharedPreferences.Editor editor = NotifyHelper.getInstance().getAppContext().getSharedPreferences(decodeString((char) (ViewConfiguration.getEdgeSlop() >> 16), Drawable.resolveOpacity(0, 0), "\u0000\u0000\u0000\u0000", "", "").intern(), 0).edit();
            byte[] hashed = compress(setting.getBytes());
            editor.putString(decodeString((char) View.resolveSize(0, 0), ViewConfiguration.getTapTimeout() >> 16, "\u0000\u0000\u0000\u0000", "", "").intern(), ByteUtils.encode(hashed));
            editor.apply();
            editor.commit();
            int next = primaryCounter + 25;
            secondaryCounter = next % 128;
            return;
        }
        long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        Logger2.log(logTag, decodeString((char) (13807 - (actionTimeout < 0L ? -1 : (actionTimeout == 0L ? 0 : 1))), ViewConfiguration.getScrollBarFadeDuration() >> 16, "\u0000\u0000\u0000\u0000", "", "").intern());
    }

    public static Boolean verifyStored(String setting) {
        Logger2.log(logTag, decodeString((char) (28966 - TextUtils.getTrimmedLength("")), -30351665 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), "\u0000\u0000\u0000\u0000", "", "").intern());
        String storedSetting = NotifyHelper.getInstance().getAppContext().getSharedPreferences(decodeString((char) (ImageFormat.getBitsPerPixel(0) + 1), KeyEvent.normalizeMetaState(0), "\u0000\u0000\u0000\u0000", "", "").intern(), 0).getString(decodeString((char) KeyEvent.getDeadChar(0, 0), ViewConfiguration.getKeyRepeatTimeout() >> 16, "\u0000\u0000\u0000\u0000", "", "").intern(), null);
        if (storedSetting != null) {
            if (!storedSetting.equals(ByteUtils.encode(compress(setting.getBytes())))) {
                Logger2.log(logTag, decodeString((char) KeyEvent.getDeadChar(0, 0), (ViewConfiguration.getLongPressTimeout() >> 16) - 1058724398, "\u0000\u0000\u0000\u0000", "", "").intern());
                return Boolean.FALSE;
            }
            Logger2.log(logTag, decodeString((char) (TextUtils.lastIndexOf("", '0') + 1), ExpandableListView.getPackedPositionGroup(0L) - 185390698, "\u0000\u0000\u0000\u0000", "", "").intern());
            Boolean bool = Boolean.TRUE;
            int step = primaryCounter + 101;
            secondaryCounter = step % 128;
            return bool;
        }
        int step = primaryCounter + 125;
        secondaryCounter = step % 128;
        Logger2.log(logTag, decodeString((char) (View.resolveSizeAndState(0, 0, 0) + 30318), TextUtils.getTrimmedLength("") + 14652657, "\u0000\u0000\u0000\u0000", "", "").intern());
        Boolean bool = Boolean.FALSE;
        int next = primaryCounter + 39;
        secondaryCounter = next % 128;
        return bool;
    }

    private static byte[] compress(byte[] data) {
        Compressor compressor = new BlockAlgorithm();
        compressor.setInput(data, 0, data.length);
        byte[] compressed = new byte[compressor.getOutputSize()];
        compressor.finish(compressed, 0);
        int step = primaryCounter + 125;
        secondaryCounter = step % 128;
        return compressed;
    }

    /** Decodes an obfuscated string constant. */
    private static String decodeString(char firstKey, int carryOffset, String carryInit, String encoded, String stateInit) {
        char[] stateChars = stateInit != null ? stateInit.toCharArray() : null;
        char[] data = encoded != null ? encoded.toCharArray() : null;
        char[] carryChars = carryInit != null ? carryInit.toCharArray() : null;
        String result;
        synchronized (CipherState.lock) {
            char[] state = stateChars.clone();
            char[] carry = carryChars.clone();
            state[0] = (char) (firstKey ^ state[0]);
            carry[2] += (char) carryOffset;
            int length = data.length;
            char[] output = new char[length];
            CipherState.index = 0;
            while (CipherState.index < length) {
                int carryIndex = (CipherState.index + 2) % 4;
                int slot = (CipherState.index + 3) % 4;
                CipherState.mixed = (char) ((state[CipherState.index % 4] * 32718 + carry[carryIndex]) % 65535);
                carry[slot] = (char) ((state[slot] * 32718 + carry[carryIndex]) / 65535);
                state[slot] = CipherState.mixed;
                int position = CipherState.index;
                char encodedChar = data[CipherState.index];
                output[position] = (char) (state[slot] ^ encodedChar ^ seed ^ shift ^ key);
                CipherState.index++;
            }
            result = new String(output);
        }
        return result;
    }

    static void initStatics() {
        seed = 0L;
        shift = 0;
        key = '\ud76a';
    }

    static {
        secondaryCounter = 1;
        initStatics();
        int step = primaryCounter + 57;
        secondaryCounter = step % 128;
    }
}
