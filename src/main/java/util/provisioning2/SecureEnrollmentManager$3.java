/*
 * Runnable that, after calling SecureEnrollmentManager.access$4400, reports progress to a captured
 * WalletSecureEnrollmentListener: it logs two decoded strings through NativeLogger.debug and
 * passes the manager's access$3900 value to onProgressUpdate. A null listener ends run early with
 * nothing logged or reported. decode rebuilds text by pair-wise lookups in a square character grid
 * followed by an XOR with a constant, holding DigraphState.lock because its working fields are
 * shared statics.
 */
package util.provisioning2;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.provisioning.listener.WalletSecureEnrollmentListener;

import util.crypto4.DigraphState;
import util.log.NativeLogger;

final class SecureEnrollmentManager$3 implements Runnable {
    // Control-flow counters
    private static int mirror = 1;
    /**
     * Never assigned in this class, so it stays 0.
     */
    private static int counter;
    // Substitution grid used by decode and its side length
    private static char[] table = {};
    private static char gridSize = 4;
    final /* synthetic */ SecureEnrollmentManager this$0;
    final /* synthetic */ WalletSecureEnrollmentListener val$listener;

    SecureEnrollmentManager$3(SecureEnrollmentManager manager, WalletSecureEnrollmentListener listener) {
        super();
        this.this$0 = manager;
        this.val$listener = listener;
    }

    @Override
    public final void run() {
        // counter is 0, so step is 25 and odd; both branches make the same call and the same null
        // check anyway.
        int step = counter + 25;
        mirror = step % 128;
        if ((step % 2 == 0 ? 0 : 1) != 0) {
            SecureEnrollmentManager.access$4400();
            if (val$listener == null) {
                return;
            }
        } else {
            SecureEnrollmentManager.access$4400();
            if ((val$listener != null ? 99 : 82) != 99) {
                return;
            }
        }
        // Color.rgb(0, 0, 0) is 0xFF000000, i.e. -16777216, so the first shift is 8, and a scroll
        // delay under 65536 leaves length 4; the second shift is 113 minus -1, i.e. 114, and a
        // touch slop under 256 gives length 16.
        NativeLogger.debug(decode((byte) (Color.rgb(0, 0, 0) + 16777224), "",
                4 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern(),
                decode((byte) (113 - TextUtils.indexOf("", '0', 0)),
                "",
                (ViewConfiguration.getWindowTouchSlop() >> 8) + 16).intern());
        this.val$listener.onProgressUpdate(SecureEnrollmentManager.access$3900(this$0));
        int nextStep = counter + 53;
        mirror = nextStep % 128;
        int parity = nextStep % 2;
    }

    // Decodes an obfuscated string with a digraph substitution grid followed by a fixed XOR.
    private static String decode(byte shift, String encoded, int length) {
        char[] source = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String result;
        synchronized (DigraphState.lock) {
            char[] grid = table;
            char size = gridSize;
            char[] output = new char[length];
            int pairLength;
            // An odd length leaves the last character unpaired and only shifted down; length 5
            // pairs 0-1 and 2-3 and sets output[4] to source[4] - shift.
            if (length % 2 != 0) {
                pairLength = length - 1;
                output[pairLength] = (char) (source[pairLength] - shift);
            } else {
                pairLength = length;
            }
            int index = 0;
            if (pairLength > 1) {
                DigraphState.index = 0;
                while (DigraphState.index < pairLength) {
                    DigraphState.first = source[DigraphState.index];
                    DigraphState.second = source[DigraphState.index + 1];
                    // A doubled character gets no grid move and is just shifted, like the unpaired
                    // tail.
                    if (DigraphState.first == DigraphState.second) {
                        output[DigraphState.index] = (char) (DigraphState.first - shift);
                        output[DigraphState.index + 1] = (char) (DigraphState.second - shift);
                    } else {
                        // Each character is read as a cell number: with size 4, character 6 is row
                        // 1, column 2.
                        DigraphState.firstRow = DigraphState.first / size;
                        DigraphState.firstColumn = DigraphState.first % size;
                        DigraphState.secondRow = DigraphState.second / size;
                        DigraphState.secondColumn = DigraphState.second % size;
                        if (DigraphState.firstColumn == DigraphState.secondColumn) {
                            // Same column: each moves up one row with wrap-around, so row 0
                            // becomes row 3 when size is 4.
                            DigraphState.firstRow = (DigraphState.firstRow + size - 1) % size;
                            DigraphState.secondRow = (DigraphState.secondRow + size - 1) % size;
                            int firstCell = DigraphState.firstRow * size + DigraphState.firstColumn;
                            int secondCell = DigraphState.secondRow * size + DigraphState.secondColumn;
                            output[DigraphState.index] = grid[firstCell];
                            output[DigraphState.index + 1] = grid[secondCell];
                        } else if (DigraphState.firstRow == DigraphState.secondRow) {
                            // Same row: each moves one column left, with the same wrap-around.
                            DigraphState.firstColumn = (DigraphState.firstColumn + size - 1) % size;
                            DigraphState.secondColumn = (DigraphState.secondColumn + size - 1) % size;
                            int firstCell = DigraphState.firstRow * size + DigraphState.firstColumn;
                            int secondCell = DigraphState.secondRow * size + DigraphState.secondColumn;
                            output[DigraphState.index] = grid[firstCell];
                            output[DigraphState.index + 1] = grid[secondCell];
                        } else {
                            // Otherwise each keeps its row and takes the other's column, so (1,2)
                            // and (3,0) read cells 4 and 14 when size is 4.
                            int firstCell = DigraphState.firstRow * size + DigraphState.secondColumn;
                            int secondCell = DigraphState.secondRow * size + DigraphState.firstColumn;
                            output[DigraphState.index] = grid[firstCell];
                            output[DigraphState.index + 1] = grid[secondCell];
                        }
                    }
                    DigraphState.index += 2;
                }
            }
            // index is still 0 here because the pair loop advances DigraphState.index instead, so
            // every output character, the odd tail included, is XORed with 0x359a.
            for (; index < length; index++) {
                output[index] ^= 0x359a;
            }
            result = new String(output);
        }
        return result;
    }
}
