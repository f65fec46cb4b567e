/*
 * Passes card-digitization callbacks from the TPC SDK on to the listener held by a
 * TokenListenerWrapper. Before passing one on, each callback may log extra details. It builds two
 * strings with decode and logs only when they differ. Every callback and every decode call also
 * moves the two static counters, state and phase, by fixed amounts modulo 128. Because those
 * counters are static, every instance shares them. decode turns encoded characters into text by
 * replacing them in pairs from the alphabet table, using grid positions that Arithmetic works out
 * with key.
 */
package util.digitization;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.TPCResult;
import com.galtador.tpcsdk.provisioning.CardDigitizationStatus;

import util.crypto5.Arithmetic;
import util.logging.StringPool;

final class CardDigitizationListener implements TPCSDKListener<CardDigitizationStatus> {
    /**
     * Static, so every instance and decode share it. Each update sets one counter to the other
     * plus a constant, modulo 128, so both stay in 0..127 from their non-negative starting values.
     */
    private static int state;
    private static int phase;
    /**
     * The replacement table that decode reads from, using indices built by Arithmetic.gridIndex.
     */
    private static char[] alphabet;
    /**
     * Passed as the last argument to every Arithmetic call in decode.
     */
    private static char key;

    /**
     * Receives each callback's argument after any logging.
     */
    final TokenListenerWrapper wrapper;

    static {
        phase = 0x01;
        alphabet = new char[]{};
        key = 0x06;
    }

    CardDigitizationListener(TokenListenerWrapper o1) {
        this.wrapper = o1;
    }

    @Override // com.galtador.tpcsdk.manager.listener.TPCSDKListener
    public final void onStart() {
        int sum = phase + 75 - 1;
        // Because sum | -1 is -1, this reduces to -2 - ~sum, which is sum - 1. So next is phase +
        // 73, and the starting phase of 1 gives state 74.
        int next = ((sum | 0xffffffff) << 1) - ~sum;
        state = next % 128;
        int parity = next % 2;
        int measure = -View.MeasureSpec.makeMeasureSpec(0, 0);
        int shiftedOr = (measure | 9) << 1;
        int negXor = -(measure & ~9 | ~measure & 9);
        int lastIndex = -TextUtils.lastIndexOf("", '0');
        int orSix = lastIndex | 6;
        int doubledOr = orSix << 1;
        int negDiff = -(~(lastIndex & 6) & orSix);
        // By the identity (a|b)+(a&b) = a+b, the offset works out to measure + 9 and the length to
        // lastIndex + 6.
        String first = decode((byte) (((shiftedOr | negXor) << 1) - (negXor ^ shiftedOr)), "",
                ((doubledOr | negDiff) << 1) - (negDiff ^ doubledOr)).intern();
        int resolved = -View.resolveSize(0, 0);
        int andNine = resolved & 9;
        int orNine = -(-(resolved ^ 9 | andNine));
        int bits = -ImageFormat.getBitsPerPixel(0);
        int doubledBits = (bits ^ 6 | bits & 6) << 1;
        int negBits = -(bits & ~6 | ~bits & 6);
        // The second string uses offset resolved + 9 and length bits + 6. The 67/91 ternary only
        // carries the inequality, so the log line runs when the two decoded strings differ.
        if ((!first.equals(decode((byte) ((andNine ^ orNine) + ((orNine & andNine) << 1)), "",
                (doubledBits & negBits) + (negBits | doubledBits)).intern()) ? 67 : 91) == 67) {
            int current = state;
            // Equals state + 109. For example, state 74 gives 183, so phase becomes 55.
            int step = (current & 0x6d) + (current | 0x6d);
            phase = step % 128;
            int stepParity = step % 2;
            String tag = TapAndPayProvisioning.getLogTag();
            long packed = ExpandableListView.getPackedPositionForGroup(0);
            // ~-p equals p - 1, so offset is 26 - sign. The byte argument below subtracts one
            // more, giving 25 - sign, and the length reduces to group + 22.
            int offset = 25 - ~-(packed < 0L ? -1 : packed == 0L ? 0 : 1);
            int group = -ExpandableListView.getPackedPositionGroup(0L);
            StringPool.logError(tag,
                    decode((byte) (((offset | 0xffffffff) << 1) - ~offset),
                            "",
                            (group ^ 0x16) - ~-(-((group & 0x16) << 1)) - 1).intern());
            int after = phase;
            int afterStep = (after & 0x63) + (after | 0x63);
            state = afterStep % 128;
            int afterParity = afterStep % 2;
        }

        // The wrapped listener is called whether or not the log line ran.
        wrapper.listener.onStart();
        int last = phase;
        int xored = last & ~0x3b | ~last & 0x3b;
        int carry = -(-((last & 0x3b) << 1));
        // xored plus carry is last + 59, the xor-plus-shifted-and form of addition.
        int total = ((xored | carry) << 1) - (carry ^ xored);
        state = total % 128;
        int totalParity = total % 2;
    }

    @Override
    public final void onSuccess(TPCResult<CardDigitizationStatus> t) {
        int current = phase;
        int andMask = current & 0x59;
        int orMask = current ^ 0x59 | andMask;
        // orMask equals current | 0x59, so step is current + 89. For example, phase 55 gives 144,
        // and state becomes 16.
        int step = (andMask & orMask) + (orMask | andMask);
        state = step % 128;
        int parity = step % 2;
        int fading = ViewConfiguration.getFadingEdgeLength() >> 16;
        int fadingXor = fading ^ 9;
        int fadingCarry = (fading & 9) << 1;
        int lastIndex = -(-TextUtils.lastIndexOf("", '0'));
        // The offset is fading + 9. Since lastIndex | -1 is -1, the length reduces to 8 -
        // ~lastIndex - 1, which is lastIndex + 8.
        String first = decode((byte) ((fadingXor & fadingCarry) + (fadingCarry | fadingXor)), "",
                8 - ((lastIndex | 0xffffffff) & ~(lastIndex & ~0)) - 1).intern();
        long packed = ExpandableListView.getPackedPositionForGroup(0);
        int sign = -(packed < 0L ? -1 : packed == 0L ? 0 : 1);
        int andNine = sign & 9;
        int orNine = sign ^ 9 | andNine;
        int slop = -(ViewConfiguration.getEdgeSlop() >> 16);
        // The comparison string uses offset sign + 9 and length slop + 7. When it differs from
        // first, the status and then the token reference id are logged.
        if (!first.equals(decode((byte) ((andNine ^ orNine) + ((orNine & andNine) << 1)), "",
                ((slop | 7) << 1) - ~-(slop & ~7 | ~slop & 7) - 1).intern())) {
            String tag = TapAndPayProvisioning.getLogTag();
            StringBuilder builder = new StringBuilder();
            // ~-b is b - 1, so the offset is 17 - Color.blue(0), and the length below reduces to
            // capsMode + 47.
            byte statusOffset = (byte) (17 - ~-Color.blue(0) - 1);
            int capsMode = -~-TextUtils.getCapsMode("", 0, 0);
            StringPool.logError(tag,
                    builder.append(decode(statusOffset,
                            "",
                            ((capsMode | 0x30) << 1) - (capsMode ^ 0x30) - 1).intern())
                            .append(t.getResult().getGpayDigitizationStatus()).toString());
            String referenceTag = TapAndPayProvisioning.getLogTag();
            StringBuilder referenceBuilder = new StringBuilder();
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int frictionSign = -(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
            int frictionAnd = frictionSign & 0x5d;
            int pressed = -(-(ViewConfiguration.getPressedStateDuration() >> 16));
            StringPool.logError(referenceTag,
                    referenceBuilder.append(decode((byte) (((frictionSign | 0x5d) & ~frictionAnd) - ~-(-(frictionAnd << 1)) - 1),
                            "",
                            (pressed & 0x2e) + (pressed | 0x2e)).intern())
                            .append(t.getResult().getTokenReferenceId()).toString());
            int inner = phase;
            // Equals inner + 76 - 1, so state becomes (phase + 75) % 128.
            int innerStep = (inner & 0x4c) + (inner | 0x4c) - 0 - 1;
            state = innerStep % 128;
            int innerParity = innerStep % 2;
        }

        wrapper.listener.onSuccess(t);
        int last = phase;
        int lastAnd = last & 0x1d;
        // Subtracting ~(2·lastAnd) and 1 adds 2·lastAnd, so total is last + 29.
        int total = ((last | 0x1d) & ~lastAnd) - ~(lastAnd << 1) - 1;
        state = total % 128;
        int totalParity = total % 2;
    }

    @Override
    public final void onError(TPCSDKException e) {
        int current = state;
        int andMask = current & 0x75;
        int orMask = current ^ 0x75 | andMask;
        // Equals state + 117. For example, state 10 gives phase 127.
        int step = (andMask & orMask) + (orMask | andMask);
        phase = step % 128;
        int parity = step % 2;
        int zero = 0;
        long packed = ExpandableListView.getPackedPositionForGroup(0);
        // The offset is sign + 9. The length below reduces to blue + 7.
        byte firstOffset = (byte) ((packed < 0L ? -1 : packed == 0L ? 0 : 1) + 9);
        int blue = -Color.blue(0);
        String first = decode(firstOffset, "", ((blue ^ 7 | blue & 7) << 1) - (blue & ~7 | ~blue & 7))
                .intern();
        int fling = ViewConfiguration.getMinimumFlingVelocity() >> 16;
        long packedAgain = ExpandableListView.getPackedPositionForGroup(0);
        int sign = packedAgain < 0L ? -1 : packedAgain == 0L ? 0 : 1;
        int andSeven = sign & 7;
        // ~fling & ~0 | fling & 0 is ~fling, so the offset is fling + 9. The length is sign + 7. A
        // mismatch logs the exception's message and then its code.
        if (!first.equals(decode((byte) (9 - (~fling & ~0 | fling & 0) - 1), "",
                andSeven + (sign ^ 7 | andSeven)).intern())) {
            String tag = TapAndPayProvisioning.getLogTag();
            StringBuilder builder = new StringBuilder();
            int gid = -android.os.Process.getGidForName("");
            int gidAnd = gid & 9;
            int gidOr = -(-(gid ^ 9 | gidAnd));
            int slop = -(-(ViewConfiguration.getEdgeSlop() >> 16));
            int slopXor = slop ^ 0x29;
            int slopCarry = -(-((slop & 0x29) << 1));
            StringPool.logError(tag,
                    builder.append(decode((byte) ((gidAnd ^ gidOr) + ((gidOr & gidAnd) << 1)),
                            "",
                            (slopXor ^ slopCarry) + ((slopCarry & slopXor) << 1)).intern())
                            .append(e.getExceptionType().getErrorMsg()).toString());
            String codeTag = TapAndPayProvisioning.getLogTag();
            StringBuilder codeBuilder = new StringBuilder();
            int keyCode = -(KeyEvent.getMaxKeyCode() >> 16);
            int keyXor = keyCode ^ 0x25;
            int lastIndex = -(-TextUtils.lastIndexOf("", '0', 0));
            int indexAnd = lastIndex & 0x27;
            int indexOr = lastIndex ^ 0x27 | indexAnd;
            StringPool.logError(codeTag,
                    codeBuilder.append(decode((byte) (((keyCode & 0x25 | keyXor) << 1) - keyXor),
                            "",
                            ((indexAnd | indexOr) << 1) - (indexOr ^ indexAnd)).intern())
                            .append(e.getExceptionType().getErrorCode()).toString());
            int inner = state;
            // Equals inner + 10 - 1, so phase becomes (state + 9) % 128.
            int innerStep = ((inner | 0xa) << 1) - (inner ^ 0xa) - 1;
            phase = innerStep % 128;
            int innerParity = innerStep % 2;
        }

        wrapper.listener.onError(e);
        int last = state;
        // xor plus the shifted and gives last + 29.
        int total = (last ^ 0x1d) + ((last & 0x1d) << 1);
        phase = total % 128;
        if ((total % 2 != 0 ? 1 : zero) == 0) {
            ((CardDigitizationListener) null).superHashCode();
            throw null;
        }
    }

    // Decodes a string encoded as character pairs substituted through the alphabet grid.
    private static String decode(byte offset, String encoded, int length) {
        Object fallback = encoded;
        int step = state + 91;
        phase = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 0) {
            ((CardDigitizationListener) null).superHashCode();
            throw null;
        }
        // output always has exactly length slots, so encoded must hold at least length characters
        // for the indexing below.
        char[] source = (char[]) (encoded != null ? encoded.toCharArray() : fallback);
        char[] table = alphabet;
        char cipherKey = key;
        char[] output = new char[length];
        // An odd length decodes its last character alone by subtracting offset, then handles the
        // even prefix in pairs. For example, length 5 sets output[4], then pairs (0,1) and (2,3).
        if (length % 2 != 0) {
            int oddStep = state + 1;
            phase = oddStep % 128;
            int oddParity = oddStep % 2;
            length--;
            output[length] = (char) (source[length] - offset);
        }
        if (length > 1) {
            for (int index = 0; index < length; index += 2) {
                int loopStep = state + 91;
                phase = loopStep % 128;
                char first;
                char second;
                // state is not written inside the loop, so loopStep has the same parity as step at
                // entry.
                if (loopStep % 2 == 0) {
                    first = source[index];
                    second = source[index >>> 1];
                    if (first == second) {
                        output[index] = (char) (first - offset);
                        output[index + 1] = (char) (second - offset);
                        continue;
                    }
                } else {
                    first = source[index];
                    second = source[index + 1];
                    // Two identical characters are not looked up in the table. Each is only
                    // shifted down by offset.
                    if ((first == second ? 25 : 28) != 28) {
                        output[index] = (char) (first - offset);
                        output[index + 1] = (char) (second - offset);
                        continue;
                    }
                }
                // Otherwise each character gets a row and column from Arithmetic with cipherKey,
                // and one of three rules below chooses which table cells to output.
                int firstRow = Arithmetic.row(first, cipherKey);
                int firstCol = Arithmetic.col(first, cipherKey);
                int secondRow = Arithmetic.row(second, cipherKey);
                int secondCol = Arithmetic.col(second, cipherKey);
                // Same column: both rows pass through wrapIndex, and the shared column is kept.
                if (firstCol == secondCol) {
                    int firstShifted = Arithmetic.wrapIndex(firstRow, cipherKey);
                    int secondShifted = Arithmetic.wrapIndex(secondRow, cipherKey);
                    int firstIndex = Arithmetic.gridIndex(firstShifted, firstCol, cipherKey);
                    int secondIndex = Arithmetic.gridIndex(secondShifted, secondCol, cipherKey);
                    output[index] = table[firstIndex];
                    output[index + 1] = table[secondIndex];
                } else if ((firstRow == secondRow ? 1 : 0) != 1) {
                    int firstIndex = Arithmetic.gridIndex(firstRow, secondCol, cipherKey);
                    int secondIndex = Arithmetic.gridIndex(secondRow, firstCol, cipherKey);
                    output[index] = table[firstIndex];
                    output[index + 1] = table[secondIndex];
                } else {
                    int rowStep = state + 79;
                    phase = rowStep % 128;
                    int rowParity = rowStep % 2;
                    // Same row: both columns pass through wrapIndex, and the shared row is kept.
                    int firstShifted = Arithmetic.wrapIndex(firstCol, cipherKey);
                    int secondShifted = Arithmetic.wrapIndex(secondCol, cipherKey);
                    int firstIndex = Arithmetic.gridIndex(firstRow, firstShifted, cipherKey);
                    int secondIndex = Arithmetic.gridIndex(secondRow, secondShifted, cipherKey);
                    output[index] = table[firstIndex];
                    output[index + 1] = table[secondIndex];
                }
            }
        }
        // Length 0 gives an empty string. Length 1 gives only the offset-shifted tail character.
        String decoded = new String(output);
        int endStep = state + 25;
        phase = endStep % 128;
        int endParity = endStep % 2;
        return decoded;
    }

    /**
     * Returns Object's hashCode through super.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
