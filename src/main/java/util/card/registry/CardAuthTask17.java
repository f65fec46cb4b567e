/*
 * Hands a CallbackTask result off to a pool thread. onResult queues one task on AsyncDispatcher's
 * cached pool and returns, and that task passes the result, the card id and the stored callback to
 * the helper's access$5500. The parent callback goes to the CallbackTask constructor. Counter
 * steps run on both the calling thread and the pool thread, against the same static fields.
 */
package util.card.registry;

import com.galtador.welrotec.d1.core.D1CCallback;

import util.y.dispatch.AsyncDispatcher;
import util.card.session.AuthMethodType;

/**
 * Once the task result arrives, hands it with the card id to the helper on the
 * background executor.
 */
final class CardAuthTask17 extends CardAuthHelper.CallbackTask<AuthMethodType> {
    // Counters feeding the opaque branch conditions below.
    private static int primaryState = 1;
    private static int secondaryState;
    final CardAuthHelper helper;
    final String cardId;
    final D1CCallback callback;

    CardAuthTask17(CardAuthHelper helper, D1CCallback parentCallback, String cardId, D1CCallback callback) {
        super(parentCallback);
        this.helper = helper;
        this.cardId = cardId;
        this.callback = callback;
    }

    @Override
    protected final void onResult(String result) {
        int state = primaryState;
        // next is state + 1; from the initial primaryState of 1 this stores 2.
        int next = (state ^ 1) + ((state & 1) << 1);
        secondaryState = next % 128;
        int parity = next % 2;
        AsyncDispatcher.getInstance().getCachedPool().execute(() -> {
            int taskState = secondaryState;
            int flipped = taskState ^ 0x27;
            int carry = -(-((taskState & 0x27) << 1));
            // flipped plus carry by the carry-add identity gives taskState + 39.
            int taskNext = (flipped & carry) + (carry | flipped);
            primaryState = taskNext % 128;
            int taskParity = taskNext % 2;
            CardAuthHelper.access$5500(helper, result, cardId, callback);
            int doneState = secondaryState;
            // done is doneState + 71.
            int done = (doneState & 0x48) + (doneState | 0x48) - 1;
            primaryState = done % 128;
            int doneParity = done % 2;
        });
        int current = secondaryState;
        int doubled = (current ^ 0x21 | current & 0x21) << 1;
        int negated = -(~current & 0x21 | current & ~0x21);
        // after is current + 33; with secondaryState at 2 from the step above, it is 35.
        int after = (doubled ^ negated) + ((negated & doubled) << 1);
        primaryState = after % 128;
        if ((after % 2 == 0 ? 1 : 0) == 1) {
            ((CardAuthTask17) null).superHashCode();
            throw null;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
