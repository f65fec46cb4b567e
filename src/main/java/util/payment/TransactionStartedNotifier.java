package util.payment;

import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.view.KeyEvent;
import android.view.View;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;

import util.crypto4.DecodeTables;
import util.log.NativeLogger;

final class TransactionStartedNotifier implements Runnable {

    private static int stateIndex = 1;
    private static int stateCounter;
    private static char[] keyChars = {};
    private static char keyDivisor = '\u0004';
    final PaymentServiceListener listener;

    TransactionStartedNotifier(PaymentServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        int i = stateIndex + 3;
        stateCounter = i % 128;
        if ((i % 2 != 0 ? 1 : 0) != 0) {
            boolean contactless = listener instanceof ContactlessPaymentServiceListener;
            ((TransactionStartedNotifier) null).super$hashCode();
            throw null;
        }
        if ((listener instanceof ContactlessPaymentServiceListener ? 7 : 50) != 50) {
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            String tag = decodeText((byte) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 25),
                    "", 3 - (byte) KeyEvent.getModifierMetaStateMask()).intern();
            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            NativeLogger.debug(tag,
                    decodeText((byte) ((convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)
                    + 15), "",
                    View.resolveSize(0, 0) + 11).intern());
            ((ContactlessPaymentServiceListener) listener).onTransactionStarted();
        } else {
            PaymentCallbacks.access$3700();
        }
        int j = stateIndex + 11;
        stateCounter = j % 128;
        int p = j % 2;
    }

    // Decodes an obfuscated string constant pair by pair over a square table, then unmasks it.
    private static String decodeText(byte shift, String input, int length) {
        char[] chars = input != null ? input.toCharArray() : null;
        String result;
        synchronized (DecodeTables.lock) {
            char[] table = keyChars;
            char divisor = keyDivisor;
            char[] out = new char[length];
            int pairEnd;
            if (length % 2 != 0) {
                pairEnd = length - 1;
                out[pairEnd] = (char) (chars[pairEnd] - shift);
            } else {
                pairEnd = length;
            }
            int position = 0;
            if (pairEnd > 1) {
                DecodeTables.index = 0;
                while (DecodeTables.index < pairEnd) {
                    DecodeTables.charA = chars[DecodeTables.index];
                    DecodeTables.charB = chars[DecodeTables.index + 1];
                    if (DecodeTables.charA == DecodeTables.charB) {
                        out[DecodeTables.index] = (char) (DecodeTables.charA - shift);
                        out[DecodeTables.index + 1] = (char) (DecodeTables.charB - shift);
                    } else {
                        DecodeTables.rowA = DecodeTables.charA / divisor;
                        DecodeTables.colA = DecodeTables.charA % divisor;
                        DecodeTables.rowB = DecodeTables.charB / divisor;
                        DecodeTables.colB = DecodeTables.charB % divisor;
                        if (DecodeTables.colA == DecodeTables.colB) {
                            DecodeTables.rowA = (DecodeTables.rowA + divisor - 1) % divisor;
                            DecodeTables.rowB = (DecodeTables.rowB + divisor - 1) % divisor;
                            int first = DecodeTables.rowA * divisor + DecodeTables.colA;
                            int second = DecodeTables.rowB * divisor + DecodeTables.colB;
                            out[DecodeTables.index] = table[first];
                            out[DecodeTables.index + 1] = table[second];
                        } else if (DecodeTables.rowA == DecodeTables.rowB) {
                            DecodeTables.colA = (DecodeTables.colA + divisor - 1) % divisor;
                            DecodeTables.colB = (DecodeTables.colB + divisor - 1) % divisor;
                            int first = DecodeTables.rowA * divisor + DecodeTables.colA;
                            int second = DecodeTables.rowB * divisor + DecodeTables.colB;
                            out[DecodeTables.index] = table[first];
                            out[DecodeTables.index + 1] = table[second];
                        } else {
                            int first = DecodeTables.rowA * divisor + DecodeTables.colB;
                            int second = DecodeTables.rowB * divisor + DecodeTables.colA;
                            out[DecodeTables.index] = table[first];
                            out[DecodeTables.index + 1] = table[second];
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

    private int super$hashCode() {
        return super.hashCode();
    }
}
