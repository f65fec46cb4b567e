package util.payment;

import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

import util.crypto4.CipherState;
import util.log.NativeLogger;

final class NoDefaultCardNotifier implements Runnable {

    private static int guardA;
    private static char xorKey = '\ub069';
    private static int guardB;
    private static long seedValue;
    private static int stateCounter = 1;
    final PaymentServiceListener listener;

    NoDefaultCardNotifier(PaymentServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        int i = guardA + 49;
        stateCounter = i % 128;
        if ((i % 2 == 0 ? 84 : 71) != 71) {
            ((NoDefaultCardNotifier) null).super$hashCode();
            throw null;
        }
        if ((listener != null ? 94 : 13) != 94) {
            PaymentCallbacks.access$3700();
            int j = guardA + 67;
            stateCounter = j % 128;
            int p = j % 2;
            return;
        }
        String tag = decodeText((char) (50074 - TextUtils.indexOf("", "", 0, 0)), TextUtils.getOffsetAfter("", 0), "\u0000\u0000\u0000\u0000",
                "", "").intern();
        long uptimeMillis = SystemClock.uptimeMillis();
        NativeLogger.debug(tag,
                decodeText((char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                ViewConfiguration.getFadingEdgeLength() >> 16, "\u0000\u0000\u0000\u0000",
                "", "")
                .intern());
        listener.onError(ErrorFactory.create(PaymentServiceErrorCode.NO_DEFAULT_CARD,
                decodeText((char) ExpandableListView.getPackedPositionGroup(0L), AndroidCharacter.getMirror('0') + 772185242,
                "\u0000\u0000\u0000\u0000",
                "",
                "").intern()));
    }

    // Decodes an obfuscated string constant.
    private static String decodeText(char key, int offset, String carryText, String input, String keyText) {
        char[] keyChars = keyText != null ? keyText.toCharArray() : null;
        char[] inputChars = input != null ? input.toCharArray() : null;
        char[] carryChars = carryText != null ? carryText.toCharArray() : null;
        String result;
        synchronized (CipherState.lock) {
            char[] mixed = keyChars.clone();
            char[] carry = carryChars.clone();
            mixed[0] = (char) (key ^ mixed[0]);
            carry[2] += (char) offset;
            int length = inputChars.length;
            char[] out = new char[length];
            CipherState.index = 0;
            while (CipherState.index < length) {
                int second = (CipherState.index + 2) % 4;
                int third = (CipherState.index + 3) % 4;
                CipherState.temp = (char) ((mixed[CipherState.index % 4] * 32718 + carry[second]) % 65535);
                carry[third] = (char) ((mixed[third] * 32718 + carry[second]) / 65535);
                mixed[third] = CipherState.temp;
                int position = CipherState.index;
                char c = inputChars[CipherState.index];
                out[position] = (char) (int) (mixed[third] ^ c ^ seedValue ^ guardB ^ xorKey);
                CipherState.index++;
            }
            result = new String(out);
        }
        return result;
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
