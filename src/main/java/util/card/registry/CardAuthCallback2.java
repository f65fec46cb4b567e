package util.card.registry;

import com.galtador.welrotec.d1.core.D1CCallback;
import com.galtador.welrotec.d1.core.D1CException;

import util.card6.EncryptedPayload;
import util.card.secret.AuthException;
import util.card.secret.Callback2;
import util.card.session.SecureBytes2;

/**
 * Wraps the data of an {@link EncryptedPayload} result in a {@link SecureBytes2}
 * and forwards it to the D1C callback; errors are wrapped in a {@link D1CException}.
 */
final class CardAuthCallback2 implements Callback2 {
    // Counters feeding the opaque branch conditions below.
    private static int primaryState = 1;
    private static int secondaryState;
    final CardAuthHelper helper;
    final D1CCallback callback;

    CardAuthCallback2(CardAuthHelper helper, D1CCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        EncryptedPayload payload = (EncryptedPayload) result;
        // The data is wrapped before forwarding; the payload itself is not wiped here.
        SecureBytes2 bytes = new SecureBytes2(payload.getData());
        callback.onSuccess(bytes);
        int state = primaryState;
        int sum = (state & 0x32) + (state | 0x32);
        // ~sum is -sum - 1, so next = sum - 1 = state + 49. This step runs only after the callback
        // returns.
        int next = ~sum + ((sum & ~0) << 1);
        secondaryState = next % 128;
        int parity = next % 2;
    }

    @Override
    public final void onError(AuthException error) {
        int state = primaryState;
        int common = state & 0x31;
        int exclusive = (state | 0x31) & ~common;
        int carry = common << 1;
        // Also state + 49; the empty if has no effect.
        int next = (exclusive & carry) + (exclusive | carry);
        secondaryState = next % 128;
        if (next % 2 != 0) {}
        callback.onError(D1CException.from(error));
    }
}
