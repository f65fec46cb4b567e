/*
 * Defers the work that follows a CallbackTask result. onResult only takes the executor from
 * CryptoHelper, queues one task and returns. The task calls the helper's access$5100 with the
 * result, the card id, the two stored strings and the stored callback. The parent callback goes to
 * the CallbackTask constructor, while callback is kept here for the helper call. The class's
 * static counters are stepped before and after queuing and again inside the task, on the
 * executor's thread.
 */
package util.card.registry;

import com.galtador.welrotec.d1.core.D1CCallback;

import java.util.concurrent.ExecutorService;

import util.card.session.SecureBytes;
import util.payment.threading.CryptoHelper;

/**
 * Once the task result arrives, hands it with the stored arguments to the
 * helper on the executor from {@link CryptoHelper}.
 */
final class CardAuthTask12 extends CardAuthHelper.CallbackTask<SecureBytes> {
    // Counters feeding the opaque branch conditions below.
    private static int primaryState = 1;
    private static int secondaryState;
    final CardAuthHelper helper;
    final String cardId;
    final String requestData;
    final String requestExtra;
    final D1CCallback callback;

    CardAuthTask12(CardAuthHelper helper, D1CCallback parentCallback, String cardId, String requestData,
            String requestExtra, D1CCallback callback) {
        super(parentCallback);
        this.helper = helper;
        this.cardId = cardId;
        this.requestData = requestData;
        this.requestExtra = requestExtra;
        this.callback = callback;
    }

    @Override
    protected final void onResult(String result) {
        int state = primaryState;
        // Twice (state | 0x43) minus (state ^ 0x43) is state + 67; from the initial primaryState
        // of 1, next is 68.
        int next = ((state | 0x43) << 1) - (state ^ 0x43);
        secondaryState = next % 128;
        ExecutorService service;
        Runnable runnable;
        // Both branches take the same executor and build the same task, so the parity of next does
        // not change what is queued.
        if ((next % 2 != 0 ? 1 : 0) != 1) {
            service = CryptoHelper.getExecutor();
            runnable = () -> {
                int taskState = secondaryState;
                // taskNext is taskState + 91.
                int taskNext = (taskState & 0x5c) + (taskState | 0x5c) - 1;
                primaryState = taskNext % 128;
                if ((taskNext % 2 == 0 ? 46 : 50) != 50) {
                    CardAuthHelper.access$5100(helper, result, cardId, requestData, requestExtra, callback);
                    ((CardAuthTask12) null).superHashCode();
                    throw null;
                }
                // The fields are captured as they are now; the task needs no further input.
                CardAuthHelper.access$5100(helper, result, cardId, requestData, requestExtra, callback);
            };
        } else {
            service = CryptoHelper.getExecutor();
            runnable = () -> {
                int taskState = secondaryState;
                int taskNext = (taskState & 0x5c) + (taskState | 0x5c) - 1;
                primaryState = taskNext % 128;
                if ((taskNext % 2 == 0 ? 46 : 50) != 50) {
                    CardAuthHelper.access$5100(helper, result, cardId, requestData, requestExtra, callback);
                    ((CardAuthTask12) null).superHashCode();
                    throw null;
                }
                CardAuthHelper.access$5100(helper, result, cardId, requestData, requestExtra, callback);
            };
        }
        // Queued without waiting, so onResult returns before the helper runs.
        service.execute(runnable);
        int current = primaryState;
        int combined = current | 0x17;
        // ~(current & k) & combined is current ^ k, and ~-x is x - 1, so after is current + 23.
        int after = (combined << 1) - ~-(~(current & 0x17) & combined) - 1;
        secondaryState = after % 128;
        int afterParity = after % 2;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
