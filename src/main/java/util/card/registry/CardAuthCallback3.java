/*
 * Bridges a Callback2 completion to a D1CCallback: onSuccess casts the result and passes it
 * through, and onError converts the AuthException with D1CException.from. Around each forward, the
 * two static counters, which every instance shares, are stepped by fixed amounts.
 */
package util.card.registry;

import com.galtador.welrotec.d1.core.D1CCallback;
import com.galtador.welrotec.d1.core.D1CException;

import util.card.secret.AuthException;
import util.card.secret.Callback2;
import util.card.session.SecureBytes;

/**
 * Forwards a {@link SecureBytes} result, or the error wrapped in a
 * {@link D1CException}, to the D1C callback.
 */
final class CardAuthCallback3 implements Callback2 {
    // Counters feeding the opaque branch conditions below.
    private static int primaryState = 1;
    private static int secondaryState;
    final CardAuthHelper helper;
    final D1CCallback callback;

    CardAuthCallback3(CardAuthHelper helper, D1CCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        int state = secondaryState;
        int common = state & 0x23;
        // (state & k) + (state | k) equals state + k, so next is state + 35; from 0 it is 35.
        int next = common + (state ^ 0x23 | common);
        primaryState = next % 128;
        int parity = next % 2;
        // Any other result type throws ClassCastException before the callback runs.
        SecureBytes bytes = (SecureBytes) result;
        callback.onSuccess(bytes);
        int current = primaryState;
        int currentCommon = current & 0x2d;
        int combined = -(-(current ^ 0x2d | currentCommon));
        // combined is current | 0x2d and already contains currentCommon, so this is twice (current
        // | k) minus (current ^ k), which is current + 45.
        int after = ((currentCommon | combined) << 1) - (combined ^ currentCommon);
        secondaryState = after % 128;
        int afterParity = after % 2;
    }

    @Override
    public final void onError(AuthException error) {
        int state = primaryState;
        int common = state & 0x7d;
        int exclusive = (state | 0x7d) & ~common;
        int carry = -(-(common << 1));
        // exclusive plus carry by the carry-add identity gives state + 125; from the initial
        // primaryState of 1 this is 126.
        int next = (exclusive ^ carry) + ((exclusive & carry) << 1);
        secondaryState = next % 128;
        if (next % 2 != 0) {}
        callback.onError(D1CException.from(error));
        int current = primaryState;
        // Twice (current | k) minus (current ^ k) gives current + 85.
        int after = ((current | 0x55) << 1) - (current ^ 0x55);
        secondaryState = after % 128;
        if ((after % 2 != 0 ? 59 : 49) != 49) {
            ((CardAuthCallback3) null).superHashCode();
            throw null;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
