/*
 * Relays the three events of an SDK transaction listener (start, success with a String result,
 * error) to the callback held by a TransactHandler, and may log each event through Logger under
 * TpcManager.TAG. Each handler builds two strings with decryptString from arguments made of
 * platform utility calls and bitwise arithmetic, compares them, and logs only when they differ. It
 * then calls the matching method on owner.callback. The handlers and decryptString share the
 * static counters rotation and stateIndex and rewrite them modulo 128 without synchronization.
 * onSuccess gives the callback a lambda that reads the result only when it is invoked.
 */
package util.digitization;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.TPCResult;

import util.core.logging.Logger;

/**
 * Listener of the TransactHandler: logs the SDK events and forwards them to the owner's callback.
 */
final class ResultForwarder implements
        TPCSDKListener<String> {

    /**
     * Second table that decryptString indexes instead of encodedBytes when encodedBytes is null.
     * It is read with the same index arithmetic.
     */
    private static short[] keyShorts;
    /**
     * Shared counter that starts at 1. The handlers and decryptString overwrite it with a sum
     * taken modulo 128.
     */
    private static int rotation = 1;
    /**
     * Shared counter paired with rotation. Each update reads one of the two counters, adds a
     * constant and stores the result modulo 128 in the other.
     */
    private static int stateIndex;
    /**
     * Table that decryptString walks toward lower indices. Each entry read adds delta and is XORed
     * with mask to give the change from one output character to the next. A stored length can sit
     * at the lowest index of a run.
     */
    private static byte[] encodedBytes = {68, 100, 78, 75, 89, 69, 66, 78, 68, 72, 79, 63, 83, 60, 80, 70, 107, 121, 1, 62, 71,
            78, -103, -10, -107, -9, 97, 90, 121, 4, 66, 78, 65, 73, 113, 112, -11, 75, 90, 54, 106, 13, 65, -29, 66, 2,
            48, 33, 35, 34, 123, -53, -125, -32, 32, 44, 34, 38, 45, 29, 49, 26, 46, 36, 73, 87, -33, 28, 37, 44, 119,
            -44, 115, -43, 63, 56, 87, -30, 32, 44, 31, 39, 79, 78, -44, 39, 53, 41, 39, 21, 73, 95, 78, 122, 110, -123,
            -68, 39, 124, 118, 121, -90, -98, 29, -43, 50, 114, 126, 116, 120, 127, 111, -125, 108, -128, 118, 123, -55,
            49, 110, 119, 126, -55, 38, -59, 39, -111, -118, -87, 52, 114, 126, 113, 121, -95, -96, 39, 124, 118, 121,
            -90, 6, -11, 30, 38, 14, 32, 46, 24, 109, -50, 35, 29, 32, 77, 69, -60, 124, -39, 25, 37, 27, 31, 38, 22,
            42, 19, 39, 29, 34, 112, -40, 21, 30, 37, 112, -51, 108, -50, 56, 49, 80, -37, 25, 37, 24, 32, 72, 71, -50,
            35, 29, 32, 77, 0, 0, 0, 0, 0};
    /**
     * Added to decryptString's first argument, and the sum is narrowed to char to give the first
     * output character.
     */
    private static int charBase = 901421250;
    /**
     * Added to the requested length to get the character count. When the sum is exactly -1, the
     * count is read from the table instead.
     */
    private static int lengthOffset = 15;
    /**
     * Added to the caller's offset to turn it into an absolute index into the table.
     */
    private static int indexBase = 845802917;

   /**
    * TransactHandler whose callback receives every forwarded event. It is fixed at construction.
    */
   final TransactHandler owner;

   /**
    * No null check is made here, so a null owner only fails later, with a NullPointerException on
    * owner.callback when the first event arrives.
    */
   ResultForwarder( TransactHandler owner) {
        this.owner = owner;
    }

    /**
     * Updates the counters, compares two decoded strings, logs one more decoded string if they
     * differ, and then always forwards to owner.callback.onStart().
     */
    @Override
    public final void onStart() {
        int counter = rotation;
        int common = counter & 0xb;
        // merged equals counter | 0xb. The next line adds common and merged, and (a & 0xb) + (a |
        // 0xb) equals a + 11. From the initial rotation of 1 this gives 12, so stateIndex becomes
        // 12.
        int merged = -(-(counter ^ 0xb | common));
        int next = (common & merged) + (merged | common);
        stateIndex = next % 128;
        int parity = next % 2;
        int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
        int lengthHigh = packedPositionGroup & ~7;
        int lengthLow = (packedPositionGroup | 0xfffffff8) & ~lengthHigh;
        int lengthCarry = -(-(lengthHigh << 1));
        byte mask = (byte) (ViewConfiguration.getJumpTapTimeout() >> 16);
        int offsetBase = -ExpandableListView.getPackedPositionGroup(0L);
        int offsetCommon = offsetBase & 0xcd96125b;
        int gid = -android.os.Process.getGidForName("");
        int delta = -83 - ((gid | 0xffffffff) & ~(gid & ~0));
        int mirror = -AndroidCharacter.getMirror('0');
        int firstXor = mirror ^ 0xca4567e0;
        int firstCarry = (mirror & 0xca4567e0) << 1;
        String decoded = decryptString((lengthLow & lengthCarry) + (lengthLow | lengthCarry), mask,
                ((offsetBase ^ 0xcd96125b | offsetCommon) << 1) - ((offsetBase | 0xcd96125b) & ~offsetCommon),
                (short) (((delta | 0xffffffff) << 1) - ~delta), ((firstXor | firstCarry) << 1) - (firstCarry ^ firstXor)).intern();
        int length2 = -TextUtils.getOffsetAfter("", 0);
        byte mask2 = (byte) TextUtils.getTrimmedLength("");
        int lastIndexOf = TextUtils.lastIndexOf("", '0', 0);
        int offsetCommon2 = lastIndexOf & 0xcd96125c;
        int offsetMerged2 = -(-(lastIndexOf ^ 0xcd96125c | offsetCommon2));
        int edgeSlop = ViewConfiguration.getEdgeSlop() >> 16;
        int deltaXor = edgeSlop ^ 0xffffffae;
        int deltaDouble = (edgeSlop & ~0x51 | deltaXor) << 1;
        int deltaNegated = -deltaXor;
        int pressed = ViewConfiguration.getPressedStateDuration() >> 16;
        int firstDouble = (pressed ^ 0xca4567b0 | pressed & 0xca4567b0) << 1;
        int firstNegated = -(pressed & 0x35ba984f | 0xca4567b0 & ~pressed);
        // The ternary maps "strings differ" to 4 and "equal" to 85, so the log block runs only
        // when the two decoded strings are not equal.
        if ((!decoded.equals(decryptString((length2 & ~7) + (length2 | 0xfffffff8), mask2,
                ((offsetCommon2 | offsetMerged2) << 1) - (offsetMerged2 ^ offsetCommon2),
                (short) ((deltaDouble & deltaNegated) + (deltaDouble | deltaNegated)),
                (firstDouble ^ firstNegated) + ((firstNegated & firstDouble) << 1)).intern()) ? 4 : 85) != 85) {
            int logCounter = stateIndex;
            int logCommon = logCounter & 0x13;
            // This works out to logCounter + 19. Subtracting ~x and then 1 adds x, and common plus
            // (xor | common) equals the plain sum.
            int logNext = logCommon - ~(logCounter ^ 0x13 | logCommon) - 1;
            rotation = logNext % 128;
            int logParity = logNext % 2;
            String tag = TpcManager.TAG;
            int rgb = -~-(-Color.rgb(0, 0, 0));
            int logLength = (rgb & 0x1000015) + (rgb | 0x1000015);
            float maxVolume = AudioTrack.getMaxVolume();
            // Turns AudioTrack.getMaxVolume() into the negated sign -1, 0 or 1. The next lines use
            // it to build the mask byte.
            int volumeSign = -(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
            int volumeXor = volumeSign ^ 1;
            int touchSlop = -(-(ViewConfiguration.getTouchSlop() >> 8));
            int logOffsetCommon = touchSlop & 0xcd961261;
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            int groupSign = -(packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
            int logDeltaLow = groupSign & ~0x48;
            int logDeltaMerged = groupSign ^ 0xffffffb7 | logDeltaLow;
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int frictionSign = -(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
            int logFirstCommon = frictionSign & 0xca456792;
            // Only the decoded text is logged here, with no event data appended.
            Logger.log(tag,
                    decryptString((logLength & ~0) + (logLength | 0xffffffff), (byte) (((volumeSign & 1 | volumeXor) << 1) - volumeXor),
                    logOffsetCommon + (touchSlop ^ 0xcd961261 | logOffsetCommon), (short) ((logDeltaLow & logDeltaMerged) + (logDeltaMerged | logDeltaLow)),
                    ((frictionSign ^ 0xca456792 | logFirstCommon) << 1) - ((frictionSign | 0xca456792) & ~logFirstCommon)).intern());
            int doneCounter = stateIndex;
            int doneCommon = doneCounter & 0x1f;
            int doneMerged = -(-(doneCounter ^ 0x1f | doneCommon));
            // Sums the xor part and the doubled common part, which gives doneCounter + 31. For
            // example, stateIndex 12 writes rotation 43.
            int doneNext = (doneCommon ^ doneMerged) + ((doneMerged & doneCommon) << 1);
            rotation = doneNext % 128;
            int doneParity = doneNext % 2;
        }
        // Runs whether or not the log block above executed, so the callback sees every start
        // event.
        owner.callback.onStart();
        int endCounter = stateIndex;
        int endCommon = endCounter & 0x6b;
        int endDouble = (endCounter ^ 0x6b | endCommon) << 1;
        int endNegated = -((endCounter | 0x6b) & ~endCommon);
        // 2(a | b) minus (a ^ b) equals a + b, so rotation becomes stateIndex + 107 modulo 128.
        // For example, 12 gives 119.
        int endNext = ((endDouble | endNegated) << 1) - (endNegated ^ endDouble);
        rotation = endNext % 128;
        int endParity = endNext % 2;
    }

    @Override
    public final void onSuccess(TPCResult<String> result) {
        // rotation becomes stateIndex + 125 modulo 128. For example, stateIndex 12 gives 137 % 128
        // = 9.
        int next = stateIndex + 125;
        rotation = next % 128;
        int parity = next % 2;
        int defaultSize = -View.getDefaultSize(0, 0);
        int lengthHigh = defaultSize & ~7;
        int lengthLow = (defaultSize | 0xfffffff8) & ~lengthHigh;
        int lengthCarry = lengthHigh << 1;
        byte mask = (byte) View.MeasureSpec.makeMeasureSpec(0, 0);
        int tapTimeout = -(ViewConfiguration.getTapTimeout() >> 16);
        int offsetCommon = tapTimeout & 0xcd96125b;
        int edgeSlop = -(ViewConfiguration.getEdgeSlop() >> 16);
        int deltaLow = edgeSlop & ~0x51;
        int packedPositionChild = ExpandableListView.getPackedPositionChild(0L);
        int first = -(~packedPositionChild & ~0 | packedPositionChild & 0);
        String decoded = decryptString((lengthLow & lengthCarry) + (lengthLow | lengthCarry), mask,
                ((tapTimeout | 0xcd96125b) & ~offsetCommon) - ~(offsetCommon << 1) - 1,
                (short) (deltaLow + (edgeSlop ^ 0xffffffae | deltaLow)), (first & 0xca4567b1) + (first | 0xca4567b1) - 0 - 1).intern();
        int alpha = -Color.alpha(0);
        byte mask2 = (byte) View.getDefaultSize(0, 0);
        int offset2 = -845802918 - android.os.Process.getGidForName("");
        int indexOf = -TextUtils.indexOf("", "");
        int group = -ExpandableListView.getPackedPositionGroup(0L);
        int firstCommon2 = group & 0xca4567b0;
        // The log block runs only when the two decoded strings differ. The logged line is decoded
        // text followed by result.getResult().
        if (!decoded.equals(decryptString(((alpha | 0xfffffff8) << 1) - (alpha ^ 0xfffffff8), mask2, offset2,
                (short) ((indexOf ^ 0xffffffae) + ((indexOf & ~0x51) << 1)), ((group | 0xca4567b0) & ~firstCommon2) - ~(firstCommon2 << 1) - 1)
                .intern())) {
            String tag = TpcManager.TAG;
            StringBuilder builder = new StringBuilder();
            int logLength = 36 - ~-Color.alpha(0) - 1;
            int gid = -android.os.Process.getGidForName("");
            int gidInverted = ~gid;
            int gidDouble = -(-((gid & ~0) << 1));
            int green = -(-Color.green(0));
            int logOffsetCommon = green & 0xcd961284;
            int logOffsetMerged = green ^ 0xcd961284 | logOffsetCommon;
            int tid = android.os.Process.myTid() >> 22;
            int logDeltaLow = tid & ~0x26;
            int logEdgeSlop = ViewConfiguration.getEdgeSlop() >> 16;
            int logFirstCommon = logEdgeSlop & 0xca456791;
            // The decoded prefix and the raw result are joined with a StringBuilder, so a null
            // result is appended as the text "null".
            Logger.log(tag,
                    builder.append(decryptString(logLength, (byte) (((gidInverted | gidDouble) << 1) - (gidDouble ^ gidInverted)),
                    (logOffsetCommon ^ logOffsetMerged) + ((logOffsetMerged & logOffsetCommon) << 1),
                    (short) (((tid ^ 0xffffffd9 | logDeltaLow) << 1) - ((tid | 0xffffffd9) & ~logDeltaLow)),
                    logFirstCommon - ~(logEdgeSlop ^ 0xca456791 | logFirstCommon) - 1).intern()).append(result.getResult()).toString());
            int logCounter = rotation;
            // logSum is logCounter + 14. ~x + 2x equals x - 1, so logNext is logCounter + 13. For
            // example, rotation 9 writes stateIndex 22.
            int logSum = (logCounter ^ 0xe) + ((logCounter & 0xe) << 1);
            int logNext = ~logSum + ((logSum & ~0) << 1);
            stateIndex = logNext % 128;
            int logParity = logNext % 2;
        }
        // The callback receives a lambda rather than the value. result.getResult() is read, and
        // the counters advance, each time the callback invokes it, which may be after onSuccess
        // has returned.
        owner.callback.onSuccess(() -> {
            int lambdaCounter = rotation;
            int lambdaXor = lambdaCounter ^ 0xb;
            int lambdaCarry = (lambdaCounter & 0xb) << 1;
            // (x & c) + (x | c) equals x + c, so lambdaNext is rotation + 11.
            int lambdaNext = (lambdaXor & lambdaCarry) + (lambdaCarry | lambdaXor);
            stateIndex = lambdaNext % 128;
            if (lambdaNext % 2 != 0) {}
            String value = result.getResult();
            int returnCounter = rotation;
            int returnCommon = returnCounter & 0x15;
            // As in the log path, this equals returnCounter + 21, stored into stateIndex modulo
            // 128 before the value is returned.
            int returnNext = returnCommon - ~(returnCounter ^ 0x15 | returnCommon) - 1;
            stateIndex = returnNext % 128;
            int returnParity = returnNext % 2;
            return value;
        });
        int endCounter = rotation;
        // (a & b) + (a | b) equals a + b, so stateIndex becomes rotation + 57 modulo 128.
        int endNext = (endCounter & 0x39) + (endCounter | 0x39);
        stateIndex = endNext % 128;
        int endParity = endNext % 2;
    }

    @Override
    public final void onError(TPCSDKException e) {
        // rotation becomes stateIndex + 103 modulo 128. For example, stateIndex 30 gives 133 % 128
        // = 5.
        int next = stateIndex + 103;
        rotation = next % 128;
        int parity = next % 2;
        int zero = 0;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int fractionSign = -(complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        float length = PointF.length(0.0F, 0.0F);
        // Reduces PointF.length(0, 0) to its sign, -1, 0 or 1, narrowed to a byte for the mask.
        byte mask = (byte) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        int tid = -(android.os.Process.myTid() >> 22);
        int offsetXor = ~tid & 0xcd96125b | 0x3269eda4 & tid;
        int offsetCarry = (tid & 0xcd96125b) << 1;
        short delta = (short) (-82 - ~-(-(ViewConfiguration.getTouchSlop() >> 8)) - 1);
        int fadingEdge = -(ViewConfiguration.getFadingEdgeLength() >> 16);
        int firstCommon = fadingEdge & 0xca4567b0;
        int firstMerged = -(-(fadingEdge | 0xca4567b0));
        String decoded = decryptString((~fractionSign & ~7 | fractionSign & 7) - ~-(-((fractionSign & ~7) << 1)) - 1, mask,
                (offsetXor ^ offsetCarry) + ((offsetCarry & offsetXor) << 1), delta,
                ((firstCommon | firstMerged) << 1) - (firstMerged ^ firstCommon)).intern();
        int tapTimeout = -(-(ViewConfiguration.getTapTimeout() >> 16));
        byte mask2 = (byte) View.getDefaultSize(0, 0);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // Compares the thread CPU time against -1 rather than 0, so timeSign is the negated sign
        // of the difference from -1.
        int timeSign = -(currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        int offsetCommon2 = timeSign & 0xcd96125c;
        int touchSlop = -(-(ViewConfiguration.getTouchSlop() >> 8));
        int measureMode = -View.MeasureSpec.getMode(0);
        int firstXor2 = measureMode ^ 0xca4567b0;
        int firstDouble2 = (0xca4567b0 & measureMode | firstXor2) << 1;
        int firstNegated2 = -firstXor2;
        // Logging happens only when the two decoded strings differ. Two separate lines are then
        // written, one ending in the error code and one ending in the error message.
        if (!decoded.equals(decryptString(((tapTimeout ^ 0xfffffff8 | tapTimeout & ~7) << 1) - (tapTimeout & 7 | ~tapTimeout & ~7), mask2,
                ((timeSign | 0xcd96125c) & ~offsetCommon2) + (offsetCommon2 << 1), (short) ((touchSlop & ~0x51) + (touchSlop | 0xffffffae)),
                ((firstDouble2 | firstNegated2) << 1) - (firstDouble2 ^ firstNegated2)).intern())) {
            String tag = TpcManager.TAG;
            StringBuilder builder = new StringBuilder();
            float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int codeSign = complexToFraction1 > 0.0F ? 1 : complexToFraction1 == 0.0F ? 0 : -1;
            int codeLengthCommon = codeSign & 0x24;
            int codeLengthLow = (codeSign | 0x24) & ~codeLengthCommon;
            int codeLengthCarry = -(-(codeLengthCommon << 1));
            byte codeMask = (byte) TextUtils.getOffsetAfter("", 0);
            int codeIndexOf = -TextUtils.indexOf("", "");
            int codeOffsetXor = ~codeIndexOf & 0xcd9612b6 | 0x3269ed49 & codeIndexOf;
            int codeOffsetCarry = (codeIndexOf & 0xcd9612b6) << 1;
            int codeFling = -(-(ViewConfiguration.getMaximumFlingVelocity() >> 16));
            int codeDeltaLow = codeFling & ~0x78;
            int gidForName = android.os.Process.getGidForName("");
            // Logs decoded text followed by the error code from e.getExceptionType(). A null
            // exception type would throw here before the callback is reached.
            Logger.log(tag,
                    builder.append(decryptString((codeLengthLow ^ codeLengthCarry) + ((codeLengthLow & codeLengthCarry) << 1), codeMask,
                    (codeOffsetXor ^ codeOffsetCarry) + ((codeOffsetCarry & codeOffsetXor) << 1),
                    (short) (((codeFling | 0xffffff87) & ~codeDeltaLow) + (codeDeltaLow << 1)),
                    (gidForName & 0xca456784) - ~-(-(gidForName | 0xca456784)) - 1).intern())
                    .append(e.getExceptionType().getErrorCode()).toString());
            String messageTag = TpcManager.TAG;
            StringBuilder messageBuilder = new StringBuilder();
            int resolvedSize = -(-View.resolveSize(0, 0));
            int messageLengthCommon = resolvedSize & 0x27;
            int messageLengthLow = (resolvedSize | 0x27) & ~messageLengthCommon;
            int messageLengthCarry = messageLengthCommon << 1;
            byte messageMask = (byte) TextUtils.indexOf("", "", 0, 0);
            int scrollBarSize = -(ViewConfiguration.getScrollBarSize() >> 8);
            int messageOffsetCommon = scrollBarSize & 0xcd9612e8;
            int messageOffsetDouble = (scrollBarSize ^ 0xcd9612e8 | messageOffsetCommon) << 1;
            int messageOffsetNegated = -((scrollBarSize | 0xcd9612e8) & ~messageOffsetCommon);
            int messageFling = -(-(ViewConfiguration.getMaximumFlingVelocity() >> 16));
            int messageDeltaHigh = messageFling & ~0x1f;
            int messageDeltaLow = (messageFling | 0xffffffe0) & ~messageDeltaHigh;
            int messageDeltaCarry = messageDeltaHigh << 1;
            int minFling = -(-(ViewConfiguration.getMinimumFlingVelocity() >> 16));
            int messageFirst = -901421181 - ((minFling | 0xffffffff) & ~(minFling & ~0));
            // The second log line uses the same tag and appends getErrorMsg() from the same
            // exception type.
            Logger.log(messageTag,
                    messageBuilder.append(decryptString((messageLengthLow ^ messageLengthCarry) + ((messageLengthLow & messageLengthCarry) << 1), messageMask,
                    ((messageOffsetDouble | messageOffsetNegated) << 1) - (messageOffsetNegated ^ messageOffsetDouble),
                    (short) (((messageDeltaLow | messageDeltaCarry) << 1) - (messageDeltaLow ^ messageDeltaCarry)),
                    (messageFirst & ~0) + (messageFirst | 0xffffffff)).intern())
                    .append(e.getExceptionType().getErrorMsg()).toString());
            // rotation becomes stateIndex + 73 modulo 128. This only runs on the logging path.
            int logNext = stateIndex + 73;
            rotation = logNext % 128;
            int logParity = logNext % 2;
        }
        // The exception object itself is forwarded unchanged, after any logging.
        owner.callback.onError(e);
        int endCounter = rotation;
        int endCommon = endCounter & 0x6f;
        int endLow = (endCounter | 0x6f) & ~endCommon;
        int endCarry = endCommon << 1;
        // endLow is the xor part and endCarry the doubled common part, so their sum is endCounter
        // + 111. For example, rotation 5 gives 116, stored into stateIndex.
        int endNext = (endLow & endCarry) + (endLow | endCarry);
        stateIndex = endNext % 128;
        if ((endNext % 2 == 0 ? 1 : zero) != 1) {
            ((ResultForwarder) null).superHashCode();
            throw null;
        }
    }

    /**
     * Decodes a string from the encoded table, reading it backwards from the given offset.
     */
    private static String decryptString(int length, byte mask, int offset, short delta, int first) {
        // Characters are appended one by one. A non-positive count skips the loop and returns an
        // empty string.
        StringBuilder builder = new StringBuilder();
        int baseLength = lengthOffset;
        // The count of output characters is the requested length plus lengthOffset. For example, a
        // length of -12 gives 3 characters.
        int count = length + baseLength;
        int extra = 0;
        int index = 1;
        int lengthFromTable;
        // A count of exactly -1 marks a string whose length is stored in the table.
        if (count == -1) {
            lengthFromTable = 1;
        } else {
            lengthFromTable = 0;
        }
        if ((lengthFromTable != 0 ? 2 : 80) == 2) {
            byte[] bytes = encodedBytes;
            if (bytes != null) {
                // The length byte is taken at indexBase + offset, and lengthOffset is added. The
                // cast to byte wraps the sum into -128..127, so a large sum can turn negative and
                // give an empty string.
                count = (byte) (bytes[indexBase + offset] + baseLength);
            } else {
                count = (short) (keyShorts[indexBase + offset] + baseLength);
            }
        }
        if (count > 0) {
            // start is the index of the last table entry read for a count-character string. For
            // example, count 3 gives offset + indexBase + 1.
            int start = offset + count - 2 + indexBase;
            if ((lengthFromTable != 0 ? 43 : 23) != 23) {
                // When the length came from the table, reading starts one entry higher, so the
                // entries used lie just above the length byte and never include it.
                extra = 1;
            } else {
                // On the non-table-length path, rotation is set to stateIndex + 103 modulo 128.
                int next = stateIndex + 103;
                rotation = next % 128;
                int parity = next % 2;
            }
            int position = start + extra;
            // The first character is not read from the table. It is first + charBase, narrowed to
            // its low 16 bits.
            char c = (char) (first + charBase);
            builder.append(c);
            // The loop runs count - 1 times, one table entry per character after the first, moving
            // position down by one each time.
            for (; index < count; index++) {
                int next = stateIndex + 29;
                rotation = next % 128;
                int parity = next % 2;
                byte[] bytes = encodedBytes;
                int previous;
                short step;
                if (bytes != null) {
                    previous = position - 1;
                    // The byte cast wraps entry + delta into a signed byte before the XOR. The
                    // short path keeps 16 bits instead.
                    step = (byte) (bytes[position] + delta);
                } else {
                    short[] shorts = keyShorts;
                    previous = position - 1;
                    step = (short) (shorts[position] + delta);
                }
                // step and mask are widened to int, with mask sign-extended, before the XOR. The
                // compound assignment narrows the sum back to char, so the running character wraps
                // modulo 65536.
                c += step ^ mask;
                position = previous;
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Calls Object.hashCode through super, since this class does not override hashCode. Its only
     * caller is in onError.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
