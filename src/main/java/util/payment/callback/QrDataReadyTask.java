package util.payment.callback;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.payment.engine.QRCodePaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;
import util.crypto4.DecodeTables;
import util.log.NativeLogger;
import util.h.xy.keys.SessionManager;

final class QrDataReadyTask implements Runnable {

    private static int flowState = 1;
    private static int flowSeed;
    private static char[] grid = {};
    private static char gridSize = '\u0004';

    final ListenerDispatcher dispatcher;

    final TransactionContext context;

    QrDataReadyTask(final ListenerDispatcher d, final TransactionContext c) {
        dispatcher = d;
        context = c;
    }

    @Override
    public final void run() {
        int next = flowSeed + 63;
        flowState = next % 128;
        int parity = next % 2;

        final QRCodePaymentServiceListener listener =
                (QRCodePaymentServiceListener) dispatcher.callbacks.getPaymentServiceListener();

        byte tagShift = (byte) (6 - (ViewConfiguration.getLongPressTimeout() >> 16));
        long uptime = SystemClock.uptimeMillis();
        String tag = decode(tagShift, "", 5 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1)).intern();
        byte messageShift = (byte) (TextUtils.lastIndexOf("", '0') + 79);
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        NativeLogger.debug(tag,
                decode(messageShift, "",
                        11 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)).intern());

        SessionManager.ProfileFetcher.fetch();

        listener.onDataReadyForPayment(dispatcher.callbacks, context);

        int nextAfter = flowSeed + 35;
        flowState = nextAfter % 128;
        int parityAfter = nextAfter % 2;
    }

    // Restores an encoded string constant with a Playfair-style grid lookup on character pairs.
    private static String decode(byte shift, String encoded, int length) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (DecodeTables.lock) {
            char[] cells = grid;
            char size = gridSize;
            char[] out = new char[length];
            int pairLength;
            if (length % 2 != 0) {
                pairLength = length - 1;
                out[pairLength] = (char) (chars[pairLength] - shift);
            } else {
                pairLength = length;
            }
            int position = 0;
            if (pairLength > 1) {
                DecodeTables.index = 0;
                while (DecodeTables.index < pairLength) {
                    DecodeTables.first = chars[DecodeTables.index];
                    DecodeTables.second = chars[DecodeTables.index + 1];
                    if (DecodeTables.first == DecodeTables.second) {
                        out[DecodeTables.index] = (char) (DecodeTables.first - shift);
                        out[DecodeTables.index + 1] = (char) (DecodeTables.second - shift);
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
                            out[DecodeTables.index] = cells[firstCell];
                            out[DecodeTables.index + 1] = cells[secondCell];
                        } else if (DecodeTables.firstRow == DecodeTables.secondRow) {
                            DecodeTables.firstColumn = (DecodeTables.firstColumn + size - 1) % size;
                            DecodeTables.secondColumn = (DecodeTables.secondColumn + size - 1) % size;
                            int firstCell = DecodeTables.firstRow * size + DecodeTables.firstColumn;
                            int secondCell = DecodeTables.secondRow * size + DecodeTables.secondColumn;
                            out[DecodeTables.index] = cells[firstCell];
                            out[DecodeTables.index + 1] = cells[secondCell];
                        } else {
                            int firstCell = DecodeTables.firstRow * size + DecodeTables.secondColumn;
                            int secondCell = DecodeTables.secondRow * size + DecodeTables.firstColumn;
                            out[DecodeTables.index] = cells[firstCell];
                            out[DecodeTables.index + 1] = cells[secondCell];
                        }
                    }
                    DecodeTables.index += 2;
                }
            }
            for (; position < length; position++) {
                out[position] ^= 0x359a;
            }
            result = new String(out);
        }
        return result;
    }
}
