/*
 * Hands a CallbackTask result, with the card id, PIN holder and stored callback, to the helper's
 * access$5800 on AsyncDispatcher's cached pool, so onResult returns before the helper runs. The
 * parent callback goes to the CallbackTask constructor. Both the caller and the pool thread step
 * the class's shared static counters.
 */
package util.card.registry;

import com.galtador.welrotec.d1.core.D1CCallback;

import util.y.dispatch.AsyncDispatcher;
import util.secure.view.PinHolder;

/**
 * Once the task result arrives, hands it with the card id and the PIN holder to
 * the helper on the background executor.
 */
final class CardAuthTask18 extends CardAuthHelper.CallbackTask<Void> {
    // Counters feeding the opaque branch conditions below.
    private static int primaryState = 1;
    private static int secondaryState;
    final CardAuthHelper helper;
    final String cardId;
    final PinHolder pinHolder;
    final D1CCallback callback;

    CardAuthTask18(CardAuthHelper helper, D1CCallback parentCallback, String cardId, PinHolder pinHolder,
            D1CCallback callback) {
        super(parentCallback);
        this.helper = helper;
        this.cardId = cardId;
        this.pinHolder = pinHolder;
        this.callback = callback;
    }

    @Override
    protected final void onResult(String result) {
        int state = secondaryState;
        // next is state + 19; from the initial secondaryState of 0 it is 19, which is odd, so
        // execution continues at the second execute call.
        int next = (state & 0x13) + (state | 0x13);
        primaryState = next % 128;
        if ((next % 2 == 0 ? 0 : 1) == 0) {
            AsyncDispatcher.getInstance().getCachedPool().execute(() -> {
                int taskState = secondaryState;
                int common = taskState & 0x1d;
                int combined = -(-(taskState | 0x1d));
                // common plus combined, which is taskState + 29.
                int taskNext = (common ^ combined) + ((combined & common) << 1);
                primaryState = taskNext % 128;
                int taskParity = taskNext % 2;
                CardAuthHelper.access$5800(helper, result, cardId, pinHolder, callback);
                int doneState = primaryState;
                int doneCommon = doneState & 0x39;
                int doneCombined = -(-(doneState ^ 0x39 | doneCommon));
                // doneCommon plus doneCombined, which is doneState + 57.
                int done = (doneCommon & doneCombined) + (doneCombined | doneCommon);
                secondaryState = done % 128;
                int doneParity = done % 2;
            });
            ((CardAuthTask18) null).superHashCode();
            throw null;
        }
        // Queued, not run here; the helper receives the stored callback for its outcome.
        AsyncDispatcher.getInstance().getCachedPool().execute(() -> {
            int taskState = secondaryState;
            int common = taskState & 0x1d;
            int combined = -(-(taskState | 0x1d));
            int taskNext = (common ^ combined) + ((combined & common) << 1);
            primaryState = taskNext % 128;
            int taskParity = taskNext % 2;
            // The PIN holder is passed on as is; this class never reads its field.
            CardAuthHelper.access$5800(helper, result, cardId, pinHolder, callback);
            int doneState = primaryState;
            int doneCommon = doneState & 0x39;
            int doneCombined = -(-(doneState ^ 0x39 | doneCommon));
            int done = (doneCommon & doneCombined) + (doneCombined | doneCommon);
            secondaryState = done % 128;
            int doneParity = done % 2;
        });
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
