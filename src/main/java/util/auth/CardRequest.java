package util.auth;

import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMVerifyListener;

import util.sdk.wallet.auth.BiometricPrompter;

/**
 * A biometric authentication asked for a payment: the prompt's callback, the outcome callback and the
 * listener of the party that started the verification.
 */
public class CardRequest {

    private final BiometricPrompter.VerifyCallbackBase promptCallback;
    private final CvmCallback callback;
    private volatile DeviceCVMVerifyListener verifyListener;

    public CardRequest(BiometricPrompter.VerifyCallbackBase promptCallback, CvmCallback callback) {
        this.promptCallback = promptCallback;
        this.callback = callback;
    }

    public DeviceCVMVerifyListener getVerifyListener() {
        return verifyListener;
    }

    public void setVerifyListener(DeviceCVMVerifyListener listener) {
        this.verifyListener = listener;
    }
}
