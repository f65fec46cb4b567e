package util.auth;

import android.os.CancellationSignal;

/**
 * The cancellation signal of a running biometric prompt.
 */
public final class SignalHolder {

    private final CancellationSignal signal = new CancellationSignal();

    public CancellationSignal getSignal() {
        return signal;
    }
}
