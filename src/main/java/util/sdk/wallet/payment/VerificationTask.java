/*
 * Runnable that waits at most 200 ms on the start latch of VerificationLatches.ready. If the card
 * state is then AVAILABLE, it runs a VerificationHandler request and records its elapsed time
 * under a label from decryptString; otherwise it reports NO_DEFAULT_CARD with a message from
 * decryptString. The done latch is counted down only after a successful wait. decryptString turns
 * data chars into output chars by XOR with a keystream that evolves from the key and cipher chars,
 * under CipherState.lock.
 */
package util.sdk.wallet.payment;

import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;

import java.util.concurrent.TimeUnit;

import util.crypto4.CipherState;
import util.h.xy.codec.CryptoUtils;
import util.payment.ErrorFactory;
import util.h.xy.payment.VerificationLatches;
import util.sdk.wallet.verify.CardState;
import util.cardholder.verify.VerificationHandler;

final class VerificationTask implements Runnable {

    private static int tick = 1;

    private static int tickShadow;

    final PaymentFlow outer;

    VerificationTask(PaymentFlow outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        try {
            // await returns false on timeout. Both a timeout and an interrupt end the run after
            // PaymentFlow.access$3700 without touching the done latch, so a thread waiting on that
            // latch cannot count on this run.
            if (!VerificationLatches.ready.startLatch().await(200L, TimeUnit.MILLISECONDS)) {
                PaymentFlow.access$3700();
                return;
            }
        } catch (InterruptedException e) {
            PaymentFlow.access$3700();
            return;
        }
        int i = tick + 95;
        tickShadow = i % 128;
        if (i % 2 != 0) {
            CardState.Provider.INSTANCE.getState();
            CardState.State available = CardState.State.AVAILABLE;
            ((VerificationTask) null).baseHashCode();
            throw null;
        }

        if (CardState.Provider.INSTANCE.getState() == CardState.State.AVAILABLE) {
            // The start time is taken before the first access$3700 call, so the recorded time
            // covers that call and onVerificationRequested.
            long startTime = System.currentTimeMillis();

            PaymentFlow.access$3700();
            new VerificationHandler().onVerificationRequested();

            CryptoUtils.recordTime(decryptString((char) (ViewConfiguration.getJumpTapTimeout() >> 16),
                    (ViewConfiguration.getFadingEdgeLength() >> 16) + 400183236, "", "", "").intern(), startTime);
            PaymentFlow.access$3700();

        } else {
            ErrorFactory.reportError(PaymentServiceErrorCode.NO_DEFAULT_CARD,
                    decryptString((char) (-1 - TextUtils.lastIndexOf("", '0')),
                            ExpandableListView.getPackedPositionChild(0L) - 461466576, "", "", "").intern());
        }
        VerificationLatches.ready.doneLatch().countDown();
        int j = tickShadow + 85;
        tick = j % 128;
        if (j % 2 == 0) {
            ((VerificationTask) null).baseHashCode();
            throw null;
        }
    }

    private static long tock;

    static {
        tock = 3008849558385198705L;
    }

    private static int xorShort;

    private static char arrayIndex;

    // Decodes an obfuscated string with a keystream derived from the key and cipher material
    private static String decryptString(char seed, int subKey, String encryptedCipher,
                                        String encryptedData, String encryptedKey) {

        final char[] keyStream = encryptedKey != null ? encryptedKey.toCharArray() : null;
        final char[] dataStream = encryptedData != null ? encryptedData.toCharArray() : null;
        final char[] cipherKey = encryptedCipher != null ? encryptedCipher.toCharArray() : null;
        char[] result;
        synchronized (CipherState.lock) {
            // Preconditions: encryptedKey and encryptedCipher each hold at least four chars, since
            // indices up to 3 are used. The output has the same length as encryptedData.
            char[] keys = keyStream.clone();
            char[] initialVector = cipherKey.clone();
            keys[0] = (char) (seed ^ keys[0]);
            initialVector[2] += (char) subKey;

            int length = dataStream.length;
            result = new char[length];
            CipherState.index = 0;
            while (CipherState.index < length) {
                int py = (CipherState.index + 2) % 4;
                int px = (CipherState.index + 3) % 4;
                // The new key is keys[i%4]*32718 + iv[(i+2)%4] modulo 65535. The carry is
                // keys[(i+3)%4]*32718 plus the same iv, divided by 65535. Both are stored in slot
                // (i+3)%4, so each output char depends on all earlier steps. For example, key 2
                // with iv 5 gives a new key of (2*32718+5)%65535 = 65441.
                CipherState.tmp = (char) ((keys[CipherState.index % 4] * 32718 + initialVector[py]) % 65535);
                initialVector[px] = (char) ((keys[px] * 32718 + initialVector[py]) / 65535);
                keys[px] = CipherState.tmp;
                // tock is a long, so the XOR is done in 64 bits and the char cast keeps only its
                // low 16 bits.
                result[CipherState.index] = (char) (keys[px]
                        ^ dataStream[CipherState.index] ^ tock ^ xorShort ^ arrayIndex);
                CipherState.index++;
            }
        }
        return new String(result);
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
