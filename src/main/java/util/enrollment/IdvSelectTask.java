/*
 * Offers the holder's IDV methods to the listener. run writes two pairs of decoded strings to
 * Logger2 and NativeLogger, then passes outer.getIdvMethods() to onSelectIDVMethod. The strings
 * come from a 16-round Feistel-style decoder that works on a copy of the static key table under a
 * shared lock.
 */
package util.enrollment;

import android.graphics.Color;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;

import util.sdk.core.codec.Logger2;
import util.log.NativeLogger;
import util.crypto4.CipherTables;

/**
 * Hands the holder's IDV methods to the listener for selection.
 */
final class IdvSelectTask implements Runnable {

    private static int lastSlot;
    /**
     * Only told of the IDV methods; this task reports no errors to it.
     */
    final MGDigitizationListener listener;
    private static int slot = 1;

    /**
     * Each decode starts from a clone of this table and reads entries 0 through 17, so it needs at
     * least 18 entries.
     */
    private static int[] keyTable = new int[0];
    /**
     * Construct a IdvSelectTask.
     * @param holder the holder whose IDV methods are offered.
     * @param l the {@link MGDigitizationListener} to notify.
     */
    IdvSelectTask(CardStateHolder holder, MGDigitizationListener l) {
        outer = holder;
        listener = l;
    }

    final CardStateHolder outer;

    @Override
    public final void run() {
        int i = slot + 5;
        lastSlot = i % 128;
        int i2 = i % 2;
        int[] data = {};
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        Logger2.log(decodeString(data, (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 23)
                .intern(),
                decodeString(new int[]{}, 17 - (android.os.Process.myTid() >> 22)).intern());
        NativeLogger.debug(decodeString(new int[]{}, Color.rgb(0, 0, 0) + 16777220).intern(),
                decodeString(new int[]{}, 12 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern());
        // The logging calls come first, so an exception thrown while decoding keeps the listener
        // from being called.
        listener.onSelectIDVMethod(outer.getIdvMethods());
        int j = lastSlot + 51;
        slot = j % 128;
        if ((j % 2 == 0 ? 58 : 23) == 58) {
            ((IdvSelectTask) null).superHashCode();
            throw null;
        }
    }

    // Decodes an obfuscated string constant with a Feistel round over the key table.
    private static String decodeString(int[] data, int len) {
        String decoded;
        // The Feistel halves and the position live in shared CipherTables statics, so the lock
        // keeps concurrent decodes from corrupting each other.
        synchronized (CipherTables.tableLock) {
            char[] buf = new char[4];
            // Each pair of ints yields four chars, so data needs an even length and the buffer
            // holds twice as many chars as there are ints; len picks how many of them are kept.
            char[] result = new char[data.length << 1];
            int[] key = keyTable.clone();
            CipherTables.indexC = 0;
            while (CipherTables.indexC < data.length) {
                buf[0] = (char) (data[CipherTables.indexC] >> 16);
                buf[1] = (char) (data[CipherTables.indexC]);
                buf[2] = (char) (data[CipherTables.indexC + 1] >> 16);
                buf[3] = (char) (data[CipherTables.indexC + 1]);
                // The two 16-bit halves recombine to the original int values: indexB is the left
                // half of the block and indexA the right.
                CipherTables.indexB = (buf[0] << 16) + buf[1];
                CipherTables.indexA = (buf[2] << 16) + buf[3];
                // reverseInts is applied to the key copy before the rounds and once more after
                // them.
                CipherTables.reverseInts(key);
                for (int i = 0; i < 16; i++) {
                    // Each round XORs the left half with key[i], mixes its sBox value into the
                    // right half and swaps the halves; the 16 rounds use key[0] through key[15].
                    CipherTables.indexA = CipherTables.sBox(CipherTables.indexB ^= key[i]) ^ CipherTables.indexA;
                    int swap = CipherTables.indexB;
                    CipherTables.indexB = CipherTables.indexA;
                    CipherTables.indexA = swap;
                }
                // The last swap is undone, then key[16] and key[17] are XORed into the right and
                // left halves.
                int swap = CipherTables.indexB;
                CipherTables.indexB = CipherTables.indexA;
                CipherTables.indexA = swap;
                CipherTables.indexA = swap ^ key[16];
                CipherTables.indexB ^= key[17];
                int left = CipherTables.indexB;
                int right = CipherTables.indexA;
                buf[0] = (char) (CipherTables.indexB >>> 16);
                buf[1] = (char) (CipherTables.indexB);
                buf[2] = (char) (CipherTables.indexA >>> 16);
                buf[3] = (char) (CipherTables.indexA);
                CipherTables.reverseInts(key);
                // A block's four chars land at twice the pair index: the pair starting at index 2
                // fills result[4] through result[7].
                result[CipherTables.indexC << 1] = buf[0];
                result[(CipherTables.indexC << 1) + 1] = buf[1];
                result[(CipherTables.indexC << 1) + 2] = buf[2];
                result[(CipherTables.indexC << 1) + 3] = buf[3];
                CipherTables.indexC += 2;
            }
            // len must not exceed twice data.length, or the String constructor throws.
            decoded = new String(result, 0, len);
        }
        return decoded;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
