package util.auth;

/**
 * Outcome of a device authentication (keyguard or biometrics) made for a payment.
 */
public interface CvmCallback {

    void onSuccess(boolean result, long elapsedTime);

    void onFailure();
}
