/*
 * Defers a CallbackTask result to the executor from CryptoHelper. onResult queues one task and
 * returns, and the task passes the result, the card id and the stored callback to the helper's
 * access$4600. The parent callback goes to the CallbackTask constructor. The shared static
 * counters are stepped on both threads.
 */
package util.card.registry;

import com.galtador.welrotec.d1.core.D1CCallback;

import util.card.session.ConnectionSettings;
import util.payment.threading.CryptoHelper;

/**
 * Once the task result arrives, hands it with the card id to the helper on the
 * executor from {@link CryptoHelper}.
 */
final class CardAuthTask4 extends CardAuthHelper.CallbackTask<ConnectionSettings> {
    // Counters feeding the opaque branch conditions below.
    private static int primaryState = 1;
    private static int secondaryState;
    final CardAuthHelper helper;
    final String cardId;
    final D1CCallback callback;

    CardAuthTask4(CardAuthHelper helper, D1CCallback parentCallback, String cardId, D1CCallback callback) {
        super(parentCallback);
        this.helper = helper;
        this.cardId = cardId;
        this.callback = callback;
    }

    @Override
    protected final void onResult(String result) {
        int state = primaryState;
        int masked = state & ~0x21 | ~state & 0x21;
        int carry = (state & 0x21) << 1;
        // This is masked plus carry, which is state + 33; from the initial primaryState of 1 it is
        // 34.
        int next = ((masked | carry) << 1) - (carry ^ masked);
        secondaryState = next % 128;
        int parity = next % 2;
        CryptoHelper.getExecutor().execute(() -> {
            int taskState = secondaryState;
            int common = taskState & 0x21;
            int combined = taskState | 0x21;
            // taskNext is taskState + 33; with secondaryState at 34 it is 67.
            int taskNext = (common ^ combined) + ((combined & common) << 1);
            primaryState = taskNext % 128;
            int taskParity = taskNext % 2;
            CardAuthHelper.access$4600(helper, result, cardId, callback);
            // done is primaryState + 125.
            int done = primaryState + 126 - 1;
            secondaryState = done % 128;
            if ((done % 2 != 0 ? 19 : 61) != 61) {
                ((CardAuthTask4) null).superHashCode();
                throw null;
            }
        });
        int current = primaryState;
        // after is current + 43.
        int after = (current & 0x2b) + (current | 0x2b);
        secondaryState = after % 128;
        int afterParity = after % 2;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
