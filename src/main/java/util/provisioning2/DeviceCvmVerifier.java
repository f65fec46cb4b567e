/*
 * Bridges the SDK's device cardholder verification to a biometric prompt. The wallet sets a
 * listener, then calls startAuthentication, which shows the prompt with the input's title and
 * negative button text and turns each prompt callback into the matching listener call: errors keep
 * their code and text, and a false result counts as a failed verification.
 */
package util.provisioning2;

import android.content.Context;

import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMVerifier;
import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMVerifierInput;
import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMVerifyListener;

import util.app.notify.NotifyHelper;
import util.auth.BiometricAuthenticator;
import util.auth.ConfigException;
import util.crypto2.SdkErrorInfo;

/**
 * Verifies the cardholder on the device (biometric prompt) before a replenishment and reports the outcome to
 * the listener set on it.
 */
final class DeviceCvmVerifier implements DeviceCVMVerifier {

    /**
     * Volatile so a listener set on one thread is seen by a prompt started on another.
     */
    private volatile DeviceCVMVerifyListener listener;

    @Override
    public void setDeviceCVMVerifyListener(DeviceCVMVerifyListener listener) {
        this.listener = listener;
    }

    @Override
    public void startAuthentication(DeviceCVMVerifierInput input) {
        // Read once, so callbacks of a prompt already shown go to the listener current at its
        // start even if another is set later; with no listener every outcome is dropped.
        DeviceCVMVerifyListener target = listener;
        Context context = NotifyHelper.getInstance().getAppContext();
        // Without an application context no prompt can be shown; the listener gets error -1 at
        // once.
        if (context == null) {
            if (target != null) {
                target.onVerifyError(new SdkErrorInfo<>(-1, "no application context"));
            }
            return;
        }
        new BiometricAuthenticator(context).authenticate(input.getTitle(), input.getNegativeButtonText(),
                new ConfigException.VerifyCallbackBase() {
                    @Override
                    public void onError(int errorCode, CharSequence errorText) {
                        if (target != null) {
                            target.onVerifyError(new SdkErrorInfo<>(errorCode, String.valueOf(errorText)));
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (target != null) {
                            target.onVerifyFailed();
                        }
                    }

                    @Override
                    public void onHelp(int helpCode, CharSequence helpText) {
                        if (target != null) {
                            target.onVerifyHelp(helpCode, helpText);
                        }
                    }

                    @Override
                    public void onResult(boolean result, long elapsedMillis) {
                        if (target == null) {
                            return;
                        }
                        if (result) {
                            target.onVerifySuccess();
                        } else {
                            target.onVerifyFailed();
                        }
                    }
                });
    }
}
