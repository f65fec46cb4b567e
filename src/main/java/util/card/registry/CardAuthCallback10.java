/*
 * Bridges a Callback2 completion to a D1CCallback. The byte array given at construction is held by
 * reference, so the wipe in onSuccess acts on the caller's own array, and it runs before the null
 * success result is delivered. onError leaves that array untouched.
 */
package util.card.registry;

import com.galtador.welrotec.d1.core.D1CCallback;
import com.galtador.welrotec.d1.core.D1CException;

import util.crypto6.ByteUtils;
import util.card.secret.AuthException;
import util.card.secret.Callback2;

/**
 * On success wipes the given secret bytes and reports a null result to the
 * D1C callback; errors are wrapped in a {@link D1CException}.
 */
final class CardAuthCallback10 implements Callback2 {
    // Counters feeding the opaque branch conditions below.
    private static int primaryState = 1;
    private static int secondaryState;
    final CardAuthHelper helper;
    final byte[] secretBytes;
    final D1CCallback callback;

    CardAuthCallback10(CardAuthHelper helper, byte[] secretBytes, D1CCallback callback) {
        this.helper = helper;
        this.secretBytes = secretBytes;
        this.callback = callback;
    }

    @Override
    public final void onError(AuthException error) {
        int state = secondaryState;
        // -~x equals x + 1, so next is state + 0x21, which is 33 when the counter is 0.
        int next = (state ^ 0x21) - ~((state & 0x21) << 1) - 1;
        primaryState = next % 128;
        int parity = next % 2;
        callback.onError(D1CException.from(error));
        int current = primaryState;
        int common = current & 0x43;
        int after = ((current | 0x43) & ~common) + (common << 1);
        secondaryState = after % 128;
        int afterParity = after % 2;
    }

    @Override
    public final void onSuccess(Object result) {
        int state = secondaryState;
        // (state ^ k | state & k) is state | k, and twice that minus state ^ k is state + k, so
        // next is state + 117.
        int next = ((state ^ 0x75 | state & 0x75) << 1) - (~state & 0x75 | state & ~0x75);
        primaryState = next % 128;
        int parity = next % 2;
        // Done before the callback is told of success; the result object passed to this method is
        // never read.
        ByteUtils.wipe(secretBytes);
        callback.onSuccess(null);
        int current = secondaryState;
        int sum = ((current | 0x6c) << 1) - (current ^ 0x6c);
        // sum | 0xffffffff is -1, so after is sum - 1, which is current + 107.
        int after = (sum & ~0) + (sum | 0xffffffff);
        primaryState = after % 128;
        int afterParity = after % 2;
    }
}
