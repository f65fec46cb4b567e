package util.enrollment;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IDVMethod;
import util.crypto4.DecodeTables;
import util.log.NativeLogger;
import util.h.xy.codec.Logger2;

public final class DvMethodInfo implements IDVMethod {
    // Control-flow counters updated on every call
    private static int branchCounter = 1;
    private static int branchIndex;
    // Substitution table and its grid width used by decode
    private static char[] alphabet = {};
    private static char radix = '\u0005';
    private String type;
    private String id;
    private boolean otpRequired;
    private String value;

    @Override
    public final boolean isOtpRequired() {
        int step = branchCounter + 81;
        int index = branchIndex = step % 128;
        int parity = step % 2;
        boolean required = this.otpRequired;
        int next = index + 31;
        branchCounter = next % 128;
        int nextParity = next % 2;
        return required;
    }

    public final void setOtpRequired(boolean required) {
        int counter = branchCounter;
        int step = counter + 77;
        branchIndex = step % 128;
        int parity = step % 2;
        this.otpRequired = required;
        int next = counter + 55;
        branchIndex = next % 128;
        int nextParity = next % 2;
    }

    @Override
    public final String getId() {
        int step = branchIndex + 121;
        branchCounter = step % 128;
        int parity = step % 2;
        Logger2.log(decode((byte) (21 - ExpandableListView.getPackedPositionChild(0L)), "",
                (ViewConfiguration.getLongPressTimeout() >> 16) + 9).intern(),
                decode((byte) (123 - TextUtils.lastIndexOf("", '0', 0, 0)), "",
                5 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern());
        byte tagShift = (byte) (75 - MotionEvent.axisFromString(""));
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        String tag = decode(tagShift, "",
                5 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern();
        byte messageShift = (byte) (34 - View.getDefaultSize(0, 0));
        long elapsedRealtime = SystemClock.elapsedRealtime();
        NativeLogger.debug(tag,
                decode(messageShift, "",
                9 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern());
        String str = this.id;
        int next = branchCounter + 45;
        branchIndex = next % 128;
        int nextParity = next % 2;
        return str;
    }

    @Override
    public final String getType() {
        int step = branchCounter + 21;
        branchIndex = step % 128;
        int parity = step % 2;
        Logger2.log(decode((byte) (ExpandableListView.getPackedPositionType(0L) + 22), "",
                9 - Color.alpha(0)).intern(),
                decode((byte) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 112), "",
                7 - (android.os.Process.myTid() >> 22)).intern());
        NativeLogger.debug(decode((byte) (View.combineMeasuredStates(0, 0) + 76), "",
                AndroidCharacter.getMirror('0') - 44).intern(),
                decode((byte) (TextUtils.indexOf("", "") + 61), "",
                8 - TextUtils.getTrimmedLength("")).intern());
        String str = this.type;
        int next = branchIndex + 101;
        branchCounter = next % 128;
        int nextParity = next % 2;
        return str;
    }

    @Override
    public final String getValue() {
        int step = branchCounter + 71;
        branchIndex = step % 128;
        int parity = step % 2;
        Logger2.log(decode((byte) (MotionEvent.axisFromString("") + 23), "",
                9 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern(),
                decode((byte) (26 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)), "",
                8 - (android.os.Process.myTid() >> 22)).intern());
        float maxVolume = AudioTrack.getMaxVolume();
        String tag = decode((byte) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 75), "",
                4 - View.getDefaultSize(0, 0)).intern();
        byte messageShift = (byte) (6 - (ViewConfiguration.getScrollBarSize() >> 8));
        long uptimeMillis = SystemClock.uptimeMillis();
        NativeLogger.debug(tag,
                decode(messageShift, "", 9 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1))
                .intern());
        String str = this.value;
        int next = branchCounter + 93;
        branchIndex = next % 128;
        int nextParity = next % 2;
        return str;
    }

    public final void setId(String id) {
        int counter = branchCounter;
        int step = counter + 11;
        branchIndex = step % 128;
        int parity = step % 2;
        this.id = id;
        int next = counter + 89;
        branchIndex = next % 128;
        int nextParity = next % 2;
    }

    public final void setType(String type) {
        int step = branchIndex + 95;
        branchCounter = step % 128;
        if (step % 2 == 0) {
        }
        this.type = type;
    }

    public final void setValue(String value) {
        int step = branchIndex + 23;
        int index = branchCounter = step % 128;
        int parity = step % 2;
        this.value = value;
        int next = index + 43;
        branchIndex = next % 128;
        int nextParity = next % 2;
    }

    // Decodes an obfuscated string: character pairs are looked up in the substitution grid,
    // then every character is XOR-masked.
    private static String decode(byte shift, String encoded, int length) {
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String result;
        synchronized (DecodeTables.lock) {
            char[] table = alphabet;
            char size = radix;
            char[] resultChars = new char[length];
            int pairEnd;
            if (length % 2 != 0) {
                pairEnd = length - 1;
                resultChars[pairEnd] = (char) (chars[pairEnd] - shift);
            } else {
                pairEnd = length;
            }
            int pos = 0;
            if (pairEnd > 1) {
                DecodeTables.index = 0;
                while (DecodeTables.index < pairEnd) {
                    DecodeTables.first = chars[DecodeTables.index];
                    DecodeTables.second = chars[DecodeTables.index + 1];
                    if (DecodeTables.first == DecodeTables.second) {
                        resultChars[DecodeTables.index] = (char) (DecodeTables.first - shift);
                        resultChars[DecodeTables.index + 1] = (char) (DecodeTables.second - shift);
                    } else {
                        DecodeTables.firstRow = DecodeTables.first / size;
                        DecodeTables.firstColumn = DecodeTables.first % size;
                        DecodeTables.secondRow = DecodeTables.second / size;
                        DecodeTables.secondColumn = DecodeTables.second % size;
                        if (DecodeTables.firstColumn == DecodeTables.secondColumn) {
                            DecodeTables.firstRow = (DecodeTables.firstRow + size - 1) % size;
                            DecodeTables.secondRow = (DecodeTables.secondRow + size - 1) % size;
                            int firstCell = DecodeTables.firstRow * size + DecodeTables.firstColumn;
                            int secondCell = DecodeTables.secondRow * size + DecodeTables.secondColumn;
                            resultChars[DecodeTables.index] = table[firstCell];
                            resultChars[DecodeTables.index + 1] = table[secondCell];
                        } else if (DecodeTables.firstRow == DecodeTables.secondRow) {
                            DecodeTables.firstColumn = (DecodeTables.firstColumn + size - 1) % size;
                            DecodeTables.secondColumn = (DecodeTables.secondColumn + size - 1) % size;
                            int firstCell = DecodeTables.firstRow * size + DecodeTables.firstColumn;
                            int secondCell = DecodeTables.secondRow * size + DecodeTables.secondColumn;
                            resultChars[DecodeTables.index] = table[firstCell];
                            resultChars[DecodeTables.index + 1] = table[secondCell];
                        } else {
                            int firstCell = DecodeTables.firstRow * size + DecodeTables.secondColumn;
                            int secondCell = DecodeTables.secondRow * size + DecodeTables.firstColumn;
                            resultChars[DecodeTables.index] = table[firstCell];
                            resultChars[DecodeTables.index + 1] = table[secondCell];
                        }
                    }
                    DecodeTables.index += 2;
                }
            }
            for (; pos < length; pos++) {
                resultChars[pos] ^= 0x359a;
            }
            result = new String(resultChars);
        }
        return result;
    }
}
