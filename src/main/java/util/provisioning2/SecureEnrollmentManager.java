/*
 * Tracks the wallet secure enrollment phase and reports it to the provisioning service as one of
 * three enrollment states. A call to startWalletSecureEnrollment moves the phase to in progress
 * and posts a notification built with the current listener. It then obtains the cipher from
 * CipherProvider and posts a second notification on success. If the cipher cannot be had, the
 * phase goes back to not started and the caller gets a WalletSecureEnrollmentException carrying
 * the cause. The phase and listener are volatile, so a state read from another thread sees the
 * latest phase.
 */
package util.provisioning2;

import com.welrotec.mfs.mwsdk.provisioning.exception.WalletSecureEnrollmentException;
import com.welrotec.mfs.mwsdk.provisioning.listener.WalletSecureEnrollmentListener;
import com.welrotec.mfs.mwsdk.provisioning.model.WalletSecureEnrollmentState;
import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.WalletSecureEnrollmentBusinessService;

import util.app.notify.NotifyHelper;
import util.enrollment.EnrollmentPhase;
import util.h.xy.error.CipherProvider;
import util.h.xy.error.CodedException;

/**
 * Wallet secure enrollment: puts the device key pair in place that the provisioning service wraps keys for.
 */
public final class SecureEnrollmentManager implements WalletSecureEnrollmentBusinessService {

    private static final String TAG = SecureEnrollmentManager.class.getName();
    private static final SecureEnrollmentManager INSTANCE = new SecureEnrollmentManager();

    private volatile EnrollmentPhase phase = EnrollmentPhase.NOT_STARTED;
    private volatile WalletSecureEnrollmentListener listener;

    private SecureEnrollmentManager() {
    }

    public static SecureEnrollmentManager getInstance() {
        return INSTANCE;
    }

    @Override
    public WalletSecureEnrollmentState getState() {
        // The phase's ordinal is looked up in the SecureEnrollmentManager$9 table. Entry 1 reports
        // in progress, entry 2 reports completed, and any other value, including not started,
        // reports that enrollment is required.
        switch (SecureEnrollmentManager$9.$SwitchMap$util$enrollment$EnrollmentPhase[phase.ordinal()]) {
            case 1:
                return WalletSecureEnrollmentState.WSE_IN_PROGRESS;
            case 2:
                return WalletSecureEnrollmentState.WSE_COMPLETED;
            default:
                return WalletSecureEnrollmentState.WSE_REQUIRED;
        }
    }

    @Override
    public void startWalletSecureEnrollment() throws WalletSecureEnrollmentException {
        // The phase is set before the first notification is posted, so a getState call made while
        // the cipher is being obtained reports in progress.
        phase = EnrollmentPhase.IN_PROGRESS;
        NotifyHelper.getInstance().post(new SecureEnrollmentManager$3(this, listener));
        try {
            CipherProvider.instance.getCipher();
        } catch (CodedException e) {
            // Resetting to not started makes getState report required again, so the enrollment can
            // be started anew.
            phase = EnrollmentPhase.NOT_STARTED;
            WalletSecureEnrollmentException failure = new WalletSecureEnrollmentException();
            failure.initCause(e);
            throw failure;
        }
        // Completed is set only after getCipher returns without throwing.
        phase = EnrollmentPhase.COMPLETED;
        NotifyHelper.getInstance().post(new SecureEnrollmentManager$4(this, listener));
    }

    static WalletSecureEnrollmentState access$3900(SecureEnrollmentManager manager) {
        return manager.getState();
    }

    static String access$4400() {
        return TAG;
    }
}
