/*
 * Forwards platform BiometricPrompt events to a ConfigException.VerifyCallbackBase without
 * changing error or help codes, unlike the fingerprint callback, which maps them through tables.
 * Success always reports true with -1L. Two static counters, shared by all instances, are stepped
 * around each forward.
 */
package util.auth;

import android.hardware.biometrics.BiometricPrompt;
import util.auth.ConfigException;

final class BiometricAuthenticator$4 extends BiometricPrompt.AuthenticationCallback {
    // Opaque counters; only the parity of the computed values is checked.
    private static int callCounter = 1;
    final BiometricAuthenticator outer;
    final boolean fallback;
    final ConfigException.VerifyCallbackBase callback;
    private static int savedCounter;

    BiometricAuthenticator$4(BiometricAuthenticator outer, boolean fallback, ConfigException.VerifyCallbackBase callback) {
        super();
        this.outer = outer;
        this.fallback = fallback;
        this.callback = callback;
    }

    @Override  // android.hardware.biometrics.BiometricPrompt$AuthenticationCallback
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        // next is callCounter + 85; from the initial 1 that gives 86, stored as savedCounter.
        int next = callCounter + 86 - 1;
        savedCounter = next % 128;
        BiometricAuthenticator.access$3800();
        BiometricAuthenticator.access$3800();
        BiometricAuthenticator.access$3800();
        BiometricAuthenticator.access$3800();
        // The code and text pass through exactly as received from BiometricPrompt.
        this.callback.onError(errorCode, errString);
        int current = savedCounter;
        // Equals current + 21, reduced modulo 128.
        next = ((current | 21) << 1) - (current ^ 21);
        callCounter = next % 128;
    }

    @Override  // android.hardware.biometrics.BiometricPrompt$AuthenticationCallback
    public final void onAuthenticationFailed() {
        int current = savedCounter;
        int next = ((current | 101) << 1) - (current ^ 101);
        callCounter = next % 128;
        BiometricAuthenticator.access$3800();
        // Failure forwards no code or text, only the event itself.
        this.callback.onFailed();
    }

    @Override  // android.hardware.biometrics.BiometricPrompt$AuthenticationCallback
    public final void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        int next = callCounter + 45;
        savedCounter = next % 128;
        BiometricAuthenticator.access$3800();
        BiometricAuthenticator.access$3800();
        this.callback.onHelp(helpCode, helpString);
        // savedCounter + 63, reduced modulo 128.
        next = savedCounter + 64 - 1;
        callCounter = next % 128;
    }

    @Override  // android.hardware.biometrics.BiometricPrompt$AuthenticationCallback
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        int next = callCounter + 76 - 1;
        savedCounter = next % 128;
        BiometricAuthenticator.access$3800();
        this.callback.onResult(true, -1L);
        int current = savedCounter;
        // (current ^ 3) + ((current & 3) << 1) is current + 3, so 86 becomes 89.
        next = (current ^ 3) + ((current & 3) << 1);
        callCounter = next % 128;
    }
}
