/*
 * Bridges a Callback2 completion to a D1CCallback: onSuccess casts the result and passes it
 * through unchanged, and onError converts the AuthException with D1CException.from. Each method
 * makes one call on the stored callback. Both also step the two static counters, which every
 * instance of the class shares.
 */
package util.card.registry;

import com.galtador.welrotec.d1.core.D1CCallback;
import com.galtador.welrotec.d1.core.D1CException;

import util.card.secret.AuthException;
import util.card.secret.Callback2;
import util.card.session.SensitiveCardData;

/**
 * Forwards a {@link SensitiveCardData} result, or the error wrapped in a
 * {@link D1CException}, to the D1C callback.
 */
final class CardAuthCallback1 implements Callback2 {
    // Counters feeding the opaque branch conditions below.
    private static int primaryState = 1;
    private static int secondaryState;
    final CardAuthHelper helper;
    final D1CCallback callback;

    CardAuthCallback1(CardAuthHelper helper, D1CCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        int state = secondaryState;
        int masked = state & ~0x19 | ~state & 0x19;
        int carry = (state & 0x19) << 1;
        // With the two lines above this is plain addition, since x + y equals (x ^ y) plus twice
        // (x & y), so next is secondaryState + 25; a counter of 0 stores 25.
        int next = (masked & carry) + (carry | masked);
        primaryState = next % 128;
        int parity = next % 2;
        // A result of any other type throws ClassCastException here, before the callback is
        // reached.
        SensitiveCardData data = (SensitiveCardData) result;
        callback.onSuccess(data);
        int after = secondaryState + 62 - 1;
        primaryState = after % 128;
        int afterParity = after % 2;
    }

    @Override
    public final void onError(AuthException error) {
        int state = secondaryState;
        int flipped = state ^ 0x5f;
        // ~-flipped is flipped - 1, so next works out to state + 95; from 0 this stores 95.
        int next = ((state & 0x5f | flipped) << 1) - ~-flipped - 1;
        primaryState = next % 128;
        if (next % 2 == 0) {}
        callback.onError(D1CException.from(error));
        int current = primaryState;
        int after = (current & 0x4f) + (current | 0x4f);
        secondaryState = after % 128;
        int afterParity = after % 2;
    }
}
