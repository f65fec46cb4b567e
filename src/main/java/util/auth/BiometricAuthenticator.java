package util.auth;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.util.SparseArray;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.util.concurrent.Executor;

/**
 * Runs a biometric verification: the system prompt where the device has one (the negative button
 * cancels it), the fingerprint reader before that. The outcome goes to the callback.
 */
public final class BiometricAuthenticator {

    // Codes of the fingerprint reader that the callbacks pass on under another value; a code
    // without an entry is passed on as it is.
    private static final SparseArray<Integer> HELP_CODES = new SparseArray<>();
    private static final SparseArray<Integer> ERROR_CODES = new SparseArray<>();
    private static final Object STATE = new Object();

    private final Context context;

    public BiometricAuthenticator(Context context) {
        this.context = context;
    }

    private Executor mainExecutor() {
        return context.getMainExecutor();
    }

    /**
     * Verifies with the fingerprint reader.
     */
    @SuppressWarnings("deprecation")
    public void authenticateWithFingerprint(ConfigException.VerifyCallbackBase callback) {
        FingerprintManagerCompat.from(context).authenticate(null, 0, new SignalHolder().getSignal(),
                new BiometricAuthenticator$2(this, callback), null);
    }

    /**
     * Shows the system prompt with a negative button that cancels it.
     */
    public void authenticate(CharSequence title, CharSequence cancelText, ConfigException.VerifyCallbackBase callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            authenticateWithFingerprint(callback);
            return;
        }
        SignalHolder signalHolder = new SignalHolder();
        BiometricPrompt prompt = new BiometricPrompt.Builder(context)
                .setTitle(title)
                .setNegativeButton(cancelText, mainExecutor(), new BiometricAuthenticator$3(this, signalHolder, callback))
                .build();
        prompt.authenticate(signalHolder.getSignal(), mainExecutor(), new BiometricAuthenticator$5(this, callback));
    }

    /**
     * Shows the system prompt that also takes the device credential.
     */
    @SuppressWarnings("deprecation")
    public void authenticateWithFallback(CharSequence title, ConfigException.VerifyCallbackBase callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            authenticateWithFingerprint(callback);
            return;
        }
        SignalHolder signalHolder = new SignalHolder();
        BiometricPrompt prompt = new BiometricPrompt.Builder(context)
                .setTitle(title)
                .setDeviceCredentialAllowed(true)
                .build();
        prompt.authenticate(signalHolder.getSignal(), mainExecutor(), new BiometricAuthenticator$4(this, true, callback));
    }

    static SparseArray<Integer> access$3700() {
        return HELP_CODES;
    }

    static Object access$3800() {
        return STATE;
    }

    static SparseArray<Integer> access$3900() {
        return ERROR_CODES;
    }
}
