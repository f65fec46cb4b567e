/*
 * Sits between a Callback2 result and a D1CCallback. onSuccess records the auth method in
 * MethodRegistry before forwarding it, and CardAuthRunnable9 reads that entry with
 * MethodRegistry.lookup(cardId) to pick its input path. onError only converts and forwards. Both
 * step two static counters shared by every instance.
 */
package util.card.registry;

import com.galtador.welrotec.d1.core.D1CCallback;
import com.galtador.welrotec.d1.core.D1CException;

import util.card6.LocationChecker;
import util.card.secret.AuthException;
import util.card.secret.Callback2;
import util.card.session.AuthMethodType;

/**
 * Takes the auth method from the result, stores it in {@link MethodRegistry}
 * under the card id and forwards it to the D1C callback; errors are wrapped in a
 * {@link D1CException}.
 */
final class CardAuthCallback6 implements Callback2 {
    // Counters feeding the opaque branch conditions below.
    private static int primaryState = 1;
    private static int secondaryState;
    final CardAuthHelper helper;
    final String cardId;
    final D1CCallback callback;

    CardAuthCallback6(CardAuthHelper helper, String cardId, D1CCallback callback) {
        this.helper = helper;
        this.cardId = cardId;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        // From the initial secondaryState of 0, next is 49, an odd value, so this branch runs.
        int next = secondaryState + 50 - 1;
        primaryState = next % 128;
        if ((next % 2 == 0 ? 0 : 1) == 1) {
            AuthMethodType method = ((LocationChecker) result).getAuthMethod();
            // Stored before the callback fires, so code that reacts to the callback already finds
            // the entry.
            MethodRegistry.store(cardId, method);
            callback.onSuccess(method);
            int current = primaryState;
            // (a & b) + (a | b) is a + b, so after is current + 93.
            int after = (current & 0x5d) + (current | 0x5d);
            secondaryState = after % 128;
            int afterParity = after % 2;
            return;
        }
        AuthMethodType method = ((LocationChecker) result).getAuthMethod();
        MethodRegistry.store(cardId, method);
        callback.onSuccess(method);
        ((CardAuthCallback6) null).superHashCode();
        throw null;
    }

    @Override
    public final void onError(AuthException error) {
        int state = secondaryState;
        int flipped = state ^ 0x19;
        // state & k | flipped is state | k, so next is state + 25.
        int next = ((state & 0x19 | flipped) << 1) - flipped;
        primaryState = next % 128;
        if (next % 2 == 0) {}
        callback.onError(D1CException.from(error));
        int sum = secondaryState + 27 - 1;
        // sum | 0xffffffff is -1, and -2 - ~sum is sum - 1, so after is secondaryState + 25.
        int after = ((sum | 0xffffffff) << 1) - ~sum;
        primaryState = after % 128;
        int afterParity = after % 2;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
