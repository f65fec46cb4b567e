/*
 * A mutable card-art size for the CardArtSize interface. setWidth and setHeight store plain ints,
 * which are 0 until set. Each getter first sends two decoded strings to Logger2.write and two to
 * NativeLogger.debug, then returns the stored value. The static counters are stepped by every call
 * but never change a result. decrypt holds DecodeState3.lock because its key and index live in
 * DecodeState3's shared statics.
 */
package util.enrollment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardArtSize;

import util.h.xy.codec.Logger2;
import util.log.NativeLogger;
import util.crypto4.DecodeState3;

public final class CardArtDimensions implements CardArtSize {
    private int width = 0;
    private int height = 0;
    /**
     * Only the low 16 bits of seed reach decoded chars, because each result is cast to char.
     */
    private static long seed = 783696362616430529L;
    private static int state = 1, offset;

    @Override
    public final int getWidth() {
        state = (offset + 119) % 128;
        String tag = decrypt("", 63317 - Color.argb(0, 0, 0, 0)).intern();
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        String method = decrypt("",
                (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 158).intern();

        Logger2.write(tag, method);

        long namePosition = ExpandableListView.getPackedPositionForChild(0, 0);
        String name = decrypt("",
                (namePosition < 0L ? -1 : namePosition == 0L ? 0 : 1) + 33534).intern();
        String title = decrypt("", 64483 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern();

        NativeLogger.debug(name, title);

        // offset is updated from state; neither counter feeds back into the width returned.
        offset = (state + 125) % 128;
        return width;
    }

    @Override
    public final int getHeight() {
        state = (offset + 35) % 128;
        String tag = decrypt("", ExpandableListView.getPackedPositionGroup(0L) + 63317).intern();
        String method = decrypt("", 13249 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern();

        Logger2.write(tag, method);

        String name = decrypt("", 33533 - TextUtils.indexOf("", "")).intern();
        String title = decrypt("", 5779 - (ViewConfiguration.getScrollBarSize() >> 8)).intern();

        NativeLogger.debug(name, title);

        state = (offset + 79) % 128;
        return height;
    }

    public final void setHeight(int height) {
        offset = (state + 109) % 128;
        // No range check is made, so negative or zero sizes are stored as given.
        this.height = height;
        offset = (state + 27) % 128;
    }

    public final void setWidth(int width) {
        offset = (state + 101) % 128;
        this.width = width;
        state = (offset + 107) % 128;
    }

    // XOR-decodes a protected string with a position-dependent key
    private static String decrypt(String parm, int key) {
        char[] c = parm != null ? parm.toCharArray() : null;
        synchronized (DecodeState3.lock) {
            DecodeState3.key = key;
            char[] out = new char[c.length];
            DecodeState3.index = 0;
            while (DecodeState3.index < c.length) {
                // * binds before ^, so this is c[i] ^ (i * key) ^ seed computed as a long and cut
                // to 16 bits. At index 0 the key term vanishes and only seed's low bits apply.
                out[DecodeState3.index] = (char) (c[DecodeState3.index] ^ DecodeState3.index * DecodeState3.key ^ seed);

                DecodeState3.index++;
            }
            return new String(out);
        }
    }

}
