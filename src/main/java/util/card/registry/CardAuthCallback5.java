/*
 * Bridges a Callback2 completion to a D1CCallback: onSuccess casts the result and passes it
 * through, and onError converts the AuthException with D1CException.from. The two static counters
 * are stepped before and after each forward and are shared by every instance.
 */
package util.card.registry;

import com.galtador.welrotec.d1.core.D1CCallback;
import com.galtador.welrotec.d1.core.D1CException;

import util.card.secret.AuthException;
import util.card.secret.Callback2;
import util.card.session.EncryptedCardData;

/**
 * Forwards an {@link EncryptedCardData} result, or the error wrapped in a
 * {@link D1CException}, to the D1C callback.
 */
final class CardAuthCallback5 implements Callback2 {
    // Counters feeding the opaque branch conditions below.
    private static int primaryState = 1;
    private static int secondaryState;
    final CardAuthHelper helper;
    final D1CCallback callback;

    CardAuthCallback5(CardAuthHelper helper, D1CCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        // From the initial primaryState of 1 this gives 108, which is below 128, so secondaryState
        // becomes 108.
        int next = primaryState + 107;
        secondaryState = next % 128;
        int parity = next % 2;
        // Any other result type throws ClassCastException before the callback is reached.
        EncryptedCardData data = (EncryptedCardData) result;
        callback.onSuccess(data);
        int sum = secondaryState + 49 - 1;
        // ~sum plus twice sum is sum - 1, so after is secondaryState + 47; from 108 that is 155,
        // stored as 155 % 128 = 27.
        int after = ~sum + ((sum & ~0) << 1);
        primaryState = after % 128;
        int afterParity = after % 2;
    }

    @Override
    public final void onError(AuthException error) {
        int state = secondaryState;
        int common = state & 0x4f;
        int combined = -(-(state ^ 0x4f | common));
        // combined is state | 0x4f, so next is twice (state | k) minus (state ^ k), which is state
        // + 79.
        int next = ((common | combined) << 1) - (combined ^ common);
        primaryState = next % 128;
        int parity = next % 2;
        callback.onError(D1CException.from(error));
        int current = secondaryState;
        int doubled = (current ^ 0x45 | current & 0x45) << 1;
        int negated = -(~current & 0x45 | current & ~0x45);
        // doubled plus negated by the carry-add identity, which is current + 69.
        int after = (doubled ^ negated) + ((negated & doubled) << 1);
        primaryState = after % 128;
        if ((after % 2 == 0 ? 31 : 70) == 31) {
            ((CardAuthCallback5) null).superHashCode();
            throw null;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
