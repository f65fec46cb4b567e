package util.auth;

import android.content.Context;

import androidx.biometric.BiometricManager;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.welrotec.mfs.mwsdk.cdcvm.BiometricsSupport;

/**
 * What the device offers for biometric cardholder verification, and the callbacks of a
 * verification.
 */
public final class ConfigException {

    private ConfigException() {
    }

    /**
     * Outcome of one biometric verification.
     */
    public abstract static class VerifyCallbackBase {

        public abstract void onError(int errorCode, CharSequence errorText);

        public abstract void onFailed();

        public abstract void onHelp(int helpCode, CharSequence helpText);

        public abstract void onResult(boolean result, long elapsedMillis);
    }

    /**
     * SUPPORTED when the device has biometrics enrolled that may verify, else NOT_SUPPORTED.
     */
    @SuppressWarnings("deprecation")
    public static BiometricsSupport getBiometricsSupport(Context context) {
        int status = BiometricManager.from(context).canAuthenticate();
        return status == BiometricManager.BIOMETRIC_SUCCESS ? BiometricsSupport.SUPPORTED : BiometricsSupport.NOT_SUPPORTED;
    }

    /**
     * SUPPORTED when the device has a fingerprint reader with fingerprints enrolled, else NOT_SUPPORTED.
     */
    @SuppressWarnings("deprecation")
    public static BiometricsSupport getFingerprintSupport(Context context) {
        FingerprintManagerCompat fingerprints = FingerprintManagerCompat.from(context);
        return fingerprints.isHardwareDetected() && fingerprints.hasEnrolledFingerprints()
                ? BiometricsSupport.SUPPORTED : BiometricsSupport.NOT_SUPPORTED;
    }
}
