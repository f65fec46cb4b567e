/*
 * Posted work that tells the enrollment's listener its mobile PIN confirmation was refused, as a
 * wrong-activation-code error with code -1.
 */
package util.provisioning2;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;

/**
 * A mobile PIN confirmation was refused (bad length): the listener hears of it.
 */
final class KeyReadyRunnable implements Runnable {

    final ResponseCallback callback;

    KeyReadyRunnable(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // With no listener on the manager the refusal is dropped without any call.
        if (EnrollmentManager.getListener(callback.manager) != null) {
            EnrollmentManager.getListener(callback.manager).onError(new ProvisioningServiceError(
                    ProvisioningServiceErrorCodes.ENROLLMENT_WRONG_ACTIVATION_CODE, 0, -1, null,
                    "PIN length not accepted", null));
        }
    }
}
