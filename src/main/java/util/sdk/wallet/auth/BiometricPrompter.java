package util.sdk.wallet.auth;

import util.auth.ConfigException;

/**
 * Callbacks of the biometric prompt of the wallet.
 */
public final class BiometricPrompter {

    private BiometricPrompter() {
    }

    /** The prompt's callbacks; a result reaches {@link #onSuccess(boolean, long)}. */
    public abstract static class VerifyCallbackBase extends ConfigException.VerifyCallbackBase {

        public abstract void onSuccess(boolean result, long elapsedMillis);

        @Override
        public void onResult(boolean result, long elapsedMillis) {
            onSuccess(result, elapsedMillis);
        }
    }
}
