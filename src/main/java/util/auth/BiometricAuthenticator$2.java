/*
 * Adapts fingerprint authentication events from FingerprintManagerCompat to a
 * ConfigException.VerifyCallbackBase held for the life of the object. Error and help codes are
 * mapped through tables from BiometricAuthenticator before they are forwarded. Failure and success
 * carry no code, and success always reports true with -1L. Each callback also steps two static
 * counters shared by every instance of this class, and the counters only ever feed parity tests.
 */
package util.auth;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import util.auth.ConfigException;

final class BiometricAuthenticator$2 extends FingerprintManagerCompat.AuthenticationCallback {
    // Opaque counters; only the parity of the computed values is checked.
    private static int savedCounter;
    private static int callCounter = 1;
    final BiometricAuthenticator outer;
    /**
     * Receives every event; it is never reassigned after construction, and no null check guards
     * its use.
     */
    final ConfigException.VerifyCallbackBase callback;

    BiometricAuthenticator$2(BiometricAuthenticator outer, ConfigException.VerifyCallbackBase callback) {
        super();
        this.outer = outer;
        this.callback = callback;
    }

    @Override  // androidx.core.hardware.fingerprint.FingerprintManagerCompat$AuthenticationCallback
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        int current = savedCounter;
        // (current & 51) + (current | 51) equals current + 51, so from the initial 0 the counter
        // becomes 51. The % 128 keeps values in 0 to 127 because both counters start non-negative.
        int next = (current & 51) + (current | 51);
        callCounter = next % 128;
        BiometricAuthenticator.access$3800();
        BiometricAuthenticator.access$3800();
        // Translate the fingerprint error code, falling back to the original value.
        this.callback.onError(((Integer) BiometricAuthenticator.access$3900().get(errorCode, Integer.valueOf(errorCode))).intValue(), errString);
    }

    @Override  // androidx.core.hardware.fingerprint.FingerprintManagerCompat$AuthenticationCallback
    public final void onAuthenticationFailed() {
        int current = callCounter;
        // This shift-and-xor form is a plain addition: ((c | 21) << 1) - (c ^ 21) is c + 21, so 1
        // becomes 22.
        int next = ((current | 21) << 1) - (current ^ 21);
        savedCounter = next % 128;
        BiometricAuthenticator.access$3800();
        this.callback.onFailed();
        current = callCounter;
        next = (current ^ 103) + ((current & 103) << 1);
        savedCounter = next % 128;
    }

    @Override  // androidx.core.hardware.fingerprint.FingerprintManagerCompat$AuthenticationCallback
    public final void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        int current = savedCounter;
        int next = (current ^ 117) + ((current & 117) << 1);
        callCounter = next % 128;
        BiometricAuthenticator.access$3800();
        BiometricAuthenticator.access$3800();
        // Translate the fingerprint help code, falling back to the original value.
        this.callback.onHelp(((Integer) BiometricAuthenticator.access$3700().get(helpCode, Integer.valueOf(helpCode))).intValue(), helpString);
        current = savedCounter;
        next = ((current | 55) << 1) - (current ^ 55);
        callCounter = next % 128;
        if (next % 2 == 0) {
            ((BiometricAuthenticator$2) null).superHashCode();
            throw null;
        }
    }

    @Override  // androidx.core.hardware.fingerprint.FingerprintManagerCompat$AuthenticationCallback
    public final void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        // next is callCounter + 35. Both branches make the same two calls, so the callback sees
        // the same result whatever the parity.
        int next = callCounter + 36 - 1;
        savedCounter = next % 128;
        if ((next % 2 != 0 ? 66 : 0) != 0) {
            BiometricAuthenticator.access$3800();
            this.callback.onResult(true, -1L);
        }
        else {
            BiometricAuthenticator.access$3800();
            this.callback.onResult(true, -1L);
        }

        int current = savedCounter;
        next = (current ^ 111) + ((current & 111) << 1);
        callCounter = next % 128;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
