/*
 * Forwards BiometricPrompt events to a ConfigException.VerifyCallbackBase, passing error and help
 * codes and texts through unchanged and reporting success as true with -1L. Unlike the
 * BiometricPrompt callback that also takes a boolean flag, it holds only the outer authenticator
 * and the callback. Two static counters shared across instances are advanced around each forward.
 */
package util.auth;

import android.hardware.biometrics.BiometricPrompt;
import util.auth.ConfigException;

final class BiometricAuthenticator$5 extends BiometricPrompt.AuthenticationCallback {
    final BiometricAuthenticator outer;
    final ConfigException.VerifyCallbackBase callback;
    // Opaque counters; only the parity of the computed values is checked.
    private static int callCounter = 1;
    private static int savedCounter;

    BiometricAuthenticator$5(BiometricAuthenticator outer, ConfigException.VerifyCallbackBase callback) {
        super();
        this.outer = outer;
        this.callback = callback;
    }

    @Override  // android.hardware.biometrics.BiometricPrompt$AuthenticationCallback
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        // callCounter + 103; from the initial 1 this gives 104.
        int next = callCounter + 104 - 1;
        savedCounter = next % 128;
        BiometricAuthenticator.access$3800();
        BiometricAuthenticator.access$3800();
        BiometricAuthenticator.access$3800();
        BiometricAuthenticator.access$3800();
        this.callback.onError(errorCode, errString);
        next = savedCounter + 78 - 1;
        callCounter = next % 128;
    }

    @Override  // android.hardware.biometrics.BiometricPrompt$AuthenticationCallback
    public final void onAuthenticationFailed() {
        int next = savedCounter + 27;
        callCounter = next % 128;
        BiometricAuthenticator.access$3800();
        this.callback.onFailed();
        int current = savedCounter;
        // Equals current + 55 and replaces the value written to callCounter before the forward.
        next = (current ^ 55) + ((current & 55) << 1);
        callCounter = next % 128;
    }

    @Override  // android.hardware.biometrics.BiometricPrompt$AuthenticationCallback
    public final void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        int current = savedCounter;
        // (current & 1) + (current | 1) is current + 1.
        int next = (current & 1) + (current | 1);
        callCounter = next % 128;
        BiometricAuthenticator.access$3800();
        BiometricAuthenticator.access$3800();
        this.callback.onHelp(helpCode, helpString);
        current = savedCounter;
        // ((current | 57) << 1) - (current ^ 57) is current + 57.
        next = ((current | 57) << 1) - (current ^ 57);
        callCounter = next % 128;
        if ((next % 2 == 0 ? 67 : 60) != 60) {
            ((BiometricAuthenticator$5) null).superHashCode();
            throw null;
        }
    }

    @Override  // android.hardware.biometrics.BiometricPrompt$AuthenticationCallback
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        int next = callCounter + 95;
        savedCounter = next % 128;
        BiometricAuthenticator.access$3800();
        // Every success from this class carries the same true and -1L, whatever the result object
        // holds.
        this.callback.onResult(true, -1L);
        // savedCounter + 125 modulo 128. For example, 96 + 125 = 221, which becomes 93.
        next = savedCounter + 126 - 1;
        callCounter = next % 128;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
