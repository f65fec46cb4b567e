/*
 * Receives the entered PIN bytes and picks the enrollment path from the manager's PIN type. For a
 * mobile PIN it stores the PIN and a fresh random key as the manager's two secrets, then posts
 * PinReadyRunnable. Any other type runs MobilePinRunnable on a new thread.
 */
package util.provisioning2;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceCodeType;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServicePinType;

import util.app.notify.NotifyHelper;
import util.keygen.ByteCallback;
import util.keygen.RandomKeyGen;

final class PinCallback implements ByteCallback {
    final EnrollmentManager manager;

    PinCallback(EnrollmentManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(byte[] pin) {
        byte[] var2;
        // A null PIN is ignored: no state changes and no follow-up runs.
        if (pin != null) {
            // Locking on the class serializes these secret writes with any other code that
            // synchronizes on EnrollmentManager.
            synchronized (EnrollmentManager.class) {
                if (EnrollmentManager.getPinType(this.manager) == ProvisioningServicePinType.MOBILE_PIN) {
                    EnrollmentManager.setCodeType(this.manager, ProvisioningServiceCodeType.MOBILE_PIN);
                    // The PIN is copied into a new array of the same length, so secret A is owned
                    // by the manager, not by the caller's array.
                    EnrollmentManager.setSecretA(this.manager, new byte[pin.length]);
                    System.arraycopy(pin, 0, EnrollmentManager.getSecretA(this.manager), 0, pin.length);
                    var2 = RandomKeyGen.generateKey();
                    EnrollmentManager.setSecretB(this.manager, new byte[var2.length]);
                    System.arraycopy(var2, 0, EnrollmentManager.getSecretB(this.manager), 0, var2.length);
                    // The notify step runs only after both secrets are set, so the follow-up sees
                    // complete state.
                    NotifyHelper.getInstance().post(new PinReadyRunnable(this));
                } else {
                    // A new thread is started for each call on this path, and the PIN array is
                    // passed as is.
                    new Thread(new MobilePinRunnable(this, pin)).start();
                }
            }
        }
    }
}
