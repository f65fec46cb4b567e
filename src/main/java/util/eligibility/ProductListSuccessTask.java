/*
 * Delivers a fetched product list to the listener held by the ProductFetchTask that posted it. run
 * writes two log entries whose tags and messages come from decodeChars, then calls onSuccess with
 * the list. decodeChars holds CryptoDecoder's lock because its loop index is that class's static
 * position field.
 */
package util.eligibility;

import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

import util.h.xy.codec.Logger2;
import util.log.NativeLogger;
import util.crypto4.CryptoDecoder;

final class ProductListSuccessTask
implements Runnable {
    private static int flowCounterA = 1;
    private static int flowCounterB;
    /**
     * Per-position key for decodeChars: the char at position p is XORed with p times this value.
     */
    private static long xorKey = -1060323031644096409L;
    private static char[] charTable = {};
    final List products;
    final /* synthetic */ ProductFetchTask outer;

    ProductListSuccessTask(ProductFetchTask fetchTask, List list) {
        this.outer = fetchTask;
        this.products = list;
    }

    @Override
    public final void run() {
        int step = flowCounterB + 33;
        flowCounterA = step % 128;
        int stepParity = step % 2;
        String tag = EligibilityService.TAG;
        // Tag and message are decoded at run time; each length, offset and mask argument is a
        // fixed constant combined with a platform call on fixed inputs.
        Logger2.log(ProductListSuccessTask.decodeChars(15 - TextUtils.getOffsetBefore("", 0), ViewConfiguration.getLongPressTimeout() >> 16, (char) TextUtils.indexOf("", "")).intern(), ProductListSuccessTask.decodeChars(AndroidCharacter.getMirror('0') - 39, 15 + (ViewConfiguration.getScrollDefaultDelay() >> 16), (char) (TextUtils.getOffsetBefore("", 0) + 33626)).intern());
        String logTag = ProductListSuccessTask.decodeChars(3 - ExpandableListView.getPackedPositionChild(0L), 25 + TextUtils.lastIndexOf("", '0'), (char) (View.getDefaultSize(0, 0) + 60431)).intern();
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        NativeLogger.debug(logTag, ProductListSuccessTask.decodeChars(14 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1), 28 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), (char) (TextUtils.getCapsMode("", 0, 0) + 24515)).intern());
        // The listener is read from the posting task, so the callback reaches whichever
        // ProductListener that task was built with.
        this.outer.listener.onSuccess(this.products);
        int nextStep = flowCounterA + 57;
        flowCounterB = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    // Decodes an obfuscated string constant from the character table.
    private static String decodeChars(int length, int offset, char mask) {
        String result;
        synchronized (CryptoDecoder.lock) {
            // Result length equals the length argument, and offset plus length must fit within
            // charTable.
            char[] chars = new char[length];
            CryptoDecoder.position = 0;
            while (CryptoDecoder.position < length) {
                // Each char is the table entry XOR position times xorKey XOR mask, cut to 16 bits
                // by the cast; at position 0 the key term is 0, so the first char is just the
                // entry XOR mask.
                chars[CryptoDecoder.position] = (char) (int) (charTable[CryptoDecoder.position + offset] ^ CryptoDecoder.position * xorKey ^ mask);
                CryptoDecoder.position++;
            }
            result = new String(chars);
        }
        return result;
    }
}
